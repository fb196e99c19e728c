/*
 * Renders one landscape row of a timing list into an offscreen bitmap and copies that bitmap to
 * the view whenever it draws. A static initializer decodes and resizes shared background and icon
 * images once, then cuts per-cell background slices from them. A single cell can then be repainted
 * by drawing its slice back at the x position it was cut from and writing its text on top. Setters
 * store a new value only when it differs and raise a matching dirty flag. onDraw either rebuilds
 * the whole row or repaints only the flagged cells, and every draw helper clears its own flag. The
 * right-hand section shows either current-lap split times with a sector progress bar or last-lap
 * figures, chosen by showCurrentLap, and no setter requests a repaint itself.
 */
package com.sybelia.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.fennovex.sybelia2015.DataManager;
import com.fennovex.sybelia2015.DeviceUtils;
import com.fennovex.sybelia2015.SybeLiaApplication;
import com.sybelia.data.TimeFormatter;

import java.text.DecimalFormat;

/**
 * Each instance owns one offscreen row bitmap sized 533 by 24 dp times scaleX. All decoded images,
 * paints and cell slices are static and shared by every row, so the only bitmap a row allocates is
 * its buffer. Coordinates throughout are unscaled dp, multiplied by scaleX where they are used and
 * then passed to DeviceUtils.scaledDpToPixels.
 */
public class TimeListEntryTrainingNewPageLandscapeView extends TimeListView
{
    // Decimal formatter
	private static final DecimalFormat decimalFormat = new DecimalFormat("###.#");
    /**
     * Multiplies every dp coordinate, text size and buffer dimension before it reaches
     * DeviceUtils.scaledDpToPixels. For example, a cell start of 92 dp with scaleX 1.25 is passed
     * in as 115.
     */
    private static final float scaleX = DeviceUtils.getCurrentScaleFactor();
    /**
     * Used only while sizing the bar, row, overlay, finished, out and NC images in the static
     * block, where it multiplies with scaleX. The icon and arrow images are resized by scaleX
     * alone, and no drawing coordinate uses this value.
     */
    private static final float scaleY = DeviceUtils.getDefaultScale();
	// Bitmaps
	private static final Bitmap barBitmap;
	/**
	 * Each Alt image or paint is the variant chosen when position is 1, and every other position
	 * uses the plain one. Entering or leaving first place therefore needs a full rebuild to swap
	 * the whole background.
	 */
	private static final Bitmap barAltBitmap;
	/**
	 * Drawn by onDraw onto the view canvas, not into the buffer, so toggling selection never
	 * repaints any cell.
	 */
	private static final Bitmap overlayBitmap;
	/**
	 * Source of the right-hand lap section. The static block copies its left 235 dp into
	 * currentLapBitmap and the span from 236 to 470 dp into lastLapBitmap.
	 */
	private static final Bitmap rowBitmap;
	private static final Bitmap riderIconBitmap;
	private static final Bitmap typeOneBitmap;
	private static final Bitmap typeTwoBitmap;
	private static final Bitmap typeOneAltBitmap;
	private static final Bitmap typeTwoAltBitmap;
	/**
	 * The finished, out and NC images are painted at the left edge over the position cell.
	 * Wherever they are drawn, NC takes precedence over out, and out over finished.
	 */
	private static final Bitmap finishedBitmap;
	private static final Bitmap finishedAltBitmap;
	private static final Bitmap outBitmap;
	private static final Bitmap ncBitmap;
	// Paints
	private static final Paint positionPaint;
	private static final Paint positionAltPaint;
	private static final Paint namePaint;
	private static final Paint nameAltPaint;
	private static final Paint riderNumberPaint;
	private static final Paint timePaint;
	private static final Paint lapTimePaint;
	/**
	 * Fill colours for the split-time rectangle, picked by a type value of 1, 2 or 3. Any other
	 * type draws the time with no rectangle behind it.
	 */
	private static final Paint type1Paint;
	private static final Paint type2Paint;
	private static final Paint type3Paint;
	/**
	 * Fills the growing progress rectangle inside the split cell of the sector that has no time
	 * yet.
	 */
	private static final Paint progressPaint;
    // Buffer bitmaps
    private static final Bitmap positionBitmap;
    private static final Bitmap positionAltBitmap;
    private static final Bitmap cell2Bitmap;
    private static final Bitmap cell2AltBitmap;
    private static final Bitmap cell3Bitmap;
    private static final Bitmap cell3AltBitmap;
    private static final Bitmap cell4Bitmap;
    private static final Bitmap cell4AltBitmap;
    private static final Bitmap bestLapBitmap;
    private static final Bitmap lapNumberBitmap;
    private static final Bitmap gapBitmap;
    private static final Bitmap diffBitmap;
    /**
     * Left part of rowBitmap. The four split slices below are cut from this bitmap rather than
     * from rowBitmap directly.
     */
    private static final Bitmap currentLapBitmap;
    private static final Bitmap i1Bitmap;
    private static final Bitmap i2Bitmap;
    private static final Bitmap i3Bitmap;
    private static final Bitmap flBitmap;
    private static final Bitmap lastLapBitmap;
    /**
     * Covers only the first 79 dp of the last-lap section, the area behind the last-lap time or
     * pit text.
     */
    private static final Bitmap lastLapOverlayBitmap;
    private static final Bitmap lastLapNumberBitmap;
    private static final Bitmap speedBitmap;
    private static final Bitmap q1q2Bitmap;

	// Data
	private String name;
	private int riderNumber;
	/**
	 * For bestLap, lapNumber, lastLapNumber, lastLap, speed and the four split times, a value of
	 * zero means nothing to show: the cell background is drawn without text.
	 */
	private long bestLap;
	private int lapNumber;
	/**
	 * gap and diff are printed only when greater than zero, so zero or negative values leave their
	 * cells empty.
	 */
	private long gap;
	private long diff;
	private long i1Time;
	/**
	 * The type fields only pick the colour of the split rectangle. Their setters raise no dirty
	 * flag.
	 */
	private int i1Type;
	private long i2Time;
	private int i2Type;
	private long i3Time;
	private int i3Type;
	private long flTime;
	private int flType;
	private long lastLap;
	private int lastLapNumber;
	/**
	 * Compared against three boundaries from DataManager and, in the last sector, against 1.0, so
	 * it is handled as a fraction of the lap.
	 */
	private double speed;
	private double percentage;
	/**
	 * Printed in the last-lap section only when not null. setQ1Q2 calls equals on its argument, so
	 * callers must pass a non-null string.
	 */
	private String q1q2;
	private int position;
	/**
	 * Changing finished, out or NC raises dirtyPosition, which onDraw turns into a full rebuild.
	 */
	private boolean isFinished;
	private boolean isOut;
	private boolean isNC;
	/**
	 * Selects which right-hand section is drawn: split times and progress bar when true, last-lap
	 * time, number, speed and q1q2 when false.
	 */
	private boolean showCurrentLap;
	private int arrowType;
    /**
     * When true, the last-lap area shows a string resource instead of the time, taking precedence
     * over outFromPitTraining, and drawPercentageBar draws no progress bar.
     */
    private boolean inPitTraining;
    private boolean outFromPitTraining;

	/**
	 * Redraw controls
	 */   
	private boolean dirtyPosition = false;
	/**
	 * Draws into buffer. onDraw's parameter of the same name shadows this field, so inside onDraw
	 * that name means the view's canvas while every draw helper writes into the buffer.
	 */
	private Canvas canvas = null;	
	/**
	 * Each dirty flag is raised by its setter and cleared by the matching draw helper or by
	 * drawFullRow.
	 */
	private boolean dirtyName = false;
	private boolean dirtyRider = false;
	private boolean dirtyBestLap = false;
	private boolean dirtyLapNumber = false;
	private boolean dirtyGap = false;
	private boolean dirtyDiff = false;
	private boolean dirtyI1Time = false;
	private boolean dirtyI2Time = false;
	private boolean dirtyI3Time = false;
	private boolean dirtyFlTime = false;
	private boolean dirtyPercentage = false;
	private boolean dirtyLastLap = false;
	private boolean dirtyLastLapNumber = false;
	private boolean dirtySpeed = false;
	private boolean dirtyArrow = false;
	private boolean dirtyShowCurrent = false;
	/**
	 * Keeps the row image between frames, so cells whose flags are clear keep the pixels from
	 * earlier draws.
	 */
	private Bitmap buffer;
	/**
	 * Set when position moves into or out of 1, where the whole background switches between
	 * barBitmap and barAltBitmap.
	 */
	private boolean positionChanged = false;
	/**
	 * The copy of arrowType that the draw code reads; setArrowType keeps the two equal.
	 */
	private int arrowDrawType;
    private boolean dirtyQ1Q2 = false;

    /**
     * Runs once when the class loads, and SybeLiaApplication.getAppContext() must already return a
     * context by then. All bitmaps and paints built here are only read afterwards, so every row
     * instance shares them.
     */
    static
    {
        // Scale to fit the devices density
        float density = DeviceUtils.getScaleRatio(SybeLiaApplication.getAppContext());        
        // Scales each decoded image by the density ratio before the scaleX and scaleY step below.
        Matrix resize = new Matrix();
        resize.postScale(density, density);

        // Resize and optimize bitmaps
        Bitmap temp1 = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837785);
        // Each image is resized in two steps: the matrix copy applies the density ratio, then
        // createScaledBitmap applies scaleX * scaleY, truncating to whole pixels. For example, a
        // 100-pixel-wide image with ratio 1.5, scaleX 1.2 and scaleY 0.9 becomes 150 pixels, then
        // (int)(150 * 1.08) = 162 pixels.
        Bitmap temp2 = Bitmap.createBitmap(temp1, 0, 0, temp1.getWidth(), temp1.getHeight(), resize, true);
        barBitmap = Bitmap.createScaledBitmap(temp2, (int)(temp2.getWidth() * scaleX * scaleY), (int)(temp2.getHeight() * scaleX * scaleY), true);

        temp1 = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837782);
        temp2 = Bitmap.createBitmap(temp1, 0, 0, temp1.getWidth(), temp1.getHeight(), resize, true);
        barAltBitmap = Bitmap.createScaledBitmap(temp2, (int)(temp2.getWidth() * scaleX * scaleY), (int)(temp2.getHeight() * scaleX * scaleY), true);

        temp1 = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837530);
        temp2 = Bitmap.createBitmap(temp1, 0, 0, temp1.getWidth(), temp1.getHeight(), resize, true);
        overlayBitmap = Bitmap.createScaledBitmap(temp2, (int)(temp2.getWidth() * scaleX * scaleY), (int)(temp2.getHeight() * scaleX * scaleY), true);

        temp1 = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837786);
        temp2 = Bitmap.createBitmap(temp1, 0, 0, temp1.getWidth(), temp1.getHeight(), resize, true);
        rowBitmap = Bitmap.createScaledBitmap(temp2, (int)(temp2.getWidth() * scaleX * scaleY), (int)(temp2.getHeight() * scaleX * scaleY), true);

        temp1 = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837523);
        temp2 = Bitmap.createBitmap(temp1, 0, 0, temp1.getWidth(), temp1.getHeight(), resize, true);
        // The rider icon and the four arrow images skip scaleY and are resized by scaleX only.
        riderIconBitmap = Bitmap.createScaledBitmap(temp2, (int)(temp2.getWidth() * scaleX), (int)(temp2.getHeight() * scaleX), true);

        temp1 = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837516);
        temp2 = Bitmap.createBitmap(temp1, 0, 0, temp1.getWidth(), temp1.getHeight(), resize, true);
        typeOneBitmap = Bitmap.createScaledBitmap(temp2, (int)(temp2.getWidth() * scaleX), (int)(temp2.getHeight() * scaleX), true);

        temp1 = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837513);
        temp2 = Bitmap.createBitmap(temp1, 0, 0, temp1.getWidth(), temp1.getHeight(), resize, true);
        typeTwoBitmap = Bitmap.createScaledBitmap(temp2, (int)(temp2.getWidth() * scaleX), (int)(temp2.getHeight() * scaleX), true);

        temp1 = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837517);
        temp2 = Bitmap.createBitmap(temp1, 0, 0, temp1.getWidth(), temp1.getHeight(), resize, true);
        typeOneAltBitmap = Bitmap.createScaledBitmap(temp2, (int)(temp2.getWidth() * scaleX), (int)(temp2.getHeight() * scaleX), true);

        temp1 = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837514);
        temp2 = Bitmap.createBitmap(temp1, 0, 0, temp1.getWidth(), temp1.getHeight(), resize, true);
        typeTwoAltBitmap = Bitmap.createScaledBitmap(temp2, (int)(temp2.getWidth() * scaleX), (int)(temp2.getHeight() * scaleX), true);

        temp1 = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837558);
        temp2 = Bitmap.createBitmap(temp1, 0, 0, temp1.getWidth(), temp1.getHeight(), resize, true);
        finishedBitmap = Bitmap.createScaledBitmap(temp2, (int)(temp2.getWidth() * scaleX * scaleY), (int)(temp2.getHeight() * scaleX * scaleY), true);

        temp1 = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837556);
        temp2 = Bitmap.createBitmap(temp1, 0, 0, temp1.getWidth(), temp1.getHeight(), resize, true);
        finishedAltBitmap = Bitmap.createScaledBitmap(temp2, (int)(temp2.getWidth() * scaleX * scaleY), (int)(temp2.getHeight() * scaleX * scaleY), true);

        temp1 = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837815);
        temp2 = Bitmap.createBitmap(temp1, 0, 0, temp1.getWidth(), temp1.getHeight(), resize, true);
        outBitmap = Bitmap.createScaledBitmap(temp2, (int)(temp2.getWidth() * scaleX * scaleY), (int)(temp2.getHeight() * scaleX * scaleY), true);

        temp1 = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837778);
        temp2 = Bitmap.createBitmap(temp1, 0, 0, temp1.getWidth(), temp1.getHeight(), resize, true);
        ncBitmap = Bitmap.createScaledBitmap(temp2, (int)(temp2.getWidth() * scaleX * scaleY), (int)(temp2.getHeight() * scaleX * scaleY), true);

        // Initialize paints
        positionPaint = new Paint();
        positionPaint.setAntiAlias(true);
        // Text sizes are dp values times scaleX passed to DeviceUtils.scaledDpToPixels, so text
        // grows in step with the cell layout.
        positionPaint.setTextSize(DeviceUtils.scaledDpToPixels(15 * scaleX, SybeLiaApplication.getAppContext()));
        // With centre alignment, the x passed to drawText is the middle of the text. The position
        // number is drawn at 11 dp, near the centre of the 21-dp position cell.
        positionPaint.setTextAlign(Align.CENTER);
        positionPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099757));

        positionAltPaint = new Paint();
        positionAltPaint.setAntiAlias(true);
        positionAltPaint.setTextSize(DeviceUtils.scaledDpToPixels(15 * scaleX, SybeLiaApplication.getAppContext()));
        positionAltPaint.setTextAlign(Align.CENTER);
        positionAltPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099757));

        namePaint = new Paint();
        namePaint.setAntiAlias(true);
        namePaint.setTextSize(DeviceUtils.scaledDpToPixels(13.5f * scaleX, SybeLiaApplication.getAppContext()));
        // Left alignment: the name starts at 29 dp, 4 dp inside the name cell that begins at 25
        // dp.
        namePaint.setTextAlign(Align.LEFT);
        namePaint.setTypeface(Typeface.DEFAULT_BOLD);
        namePaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099749));
        // Draws a shadow with a 1.5-pixel blur radius, offset one pixel right and down, behind the
        // name text.
        namePaint.setShadowLayer(1.5f, 1.0f, 1.0f, SybeLiaApplication.getAppContext().getResources().getColor(2131099648));

        nameAltPaint = new Paint();
        nameAltPaint.setAntiAlias(true);
        nameAltPaint.setTextSize(DeviceUtils.scaledDpToPixels(13.5f * scaleX, SybeLiaApplication.getAppContext()));
        nameAltPaint.setTextAlign(Align.LEFT);
        nameAltPaint.setTypeface(Typeface.DEFAULT_BOLD);
        nameAltPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099749));
        nameAltPaint.setShadowLayer(1.5f, 1.0f, 1.0f, SybeLiaApplication.getAppContext().getResources().getColor(2131099648));

        riderNumberPaint = new Paint();
        riderNumberPaint.setAntiAlias(true);
        riderNumberPaint.setTextSize(DeviceUtils.scaledDpToPixels(11f * scaleX, SybeLiaApplication.getAppContext()));
        riderNumberPaint.setTextAlign(Align.CENTER);
        riderNumberPaint.setTypeface(Typeface.DEFAULT_BOLD);
        riderNumberPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099648));

        timePaint = new Paint();
        timePaint.setAntiAlias(true);
        timePaint.setTextSize(DeviceUtils.scaledDpToPixels(13.5f * scaleX, SybeLiaApplication.getAppContext()));
        // Centred like positionPaint. Every best-lap, lap-number, gap, diff, last-lap, speed and
        // q1q2 text uses this paint, with x set to the middle of its cell.
        timePaint.setTextAlign(Align.CENTER);
        timePaint.setTypeface(Typeface.DEFAULT_BOLD);
        timePaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099749));
        timePaint.setShadowLayer(1.5f, 1.0f, 1.0f, SybeLiaApplication.getAppContext().getResources().getColor(2131099648));

        lapTimePaint = new Paint();
        lapTimePaint.setAntiAlias(true);
        lapTimePaint.setTextSize(DeviceUtils.scaledDpToPixels(13 * scaleX, SybeLiaApplication.getAppContext()));
        lapTimePaint.setTextAlign(Align.CENTER);
        // Slightly smaller and without a shadow; used for the four split times.
        lapTimePaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099749));

        type1Paint = new Paint();
        type1Paint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099720));

        type2Paint = new Paint();
        type2Paint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099756));

        type3Paint = new Paint();
        type3Paint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099694));
        
        progressPaint = new Paint();
        progressPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099651));

        // Source rects
        Rect sf1 = new Rect(0, 0, DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        // s1 to s7 split the bar: name 25–58, arrow 59–70, rider 71–87, best lap 92–159, lap
        // number 164–187, gap 189–241 and diff 244–292 dp. The draw helpers later paint each slice
        // back at these same start positions.
        Rect s1 = new Rect(DeviceUtils.scaledDpToPixels(25 * scaleX, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(58 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        Rect s2 = new Rect(DeviceUtils.scaledDpToPixels(59 * scaleX, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(70 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        Rect s3 = new Rect(DeviceUtils.scaledDpToPixels(71 * scaleX, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(87 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        Rect s4 = new Rect(DeviceUtils.scaledDpToPixels(92 * scaleX, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(159 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        Rect s5 = new Rect(DeviceUtils.scaledDpToPixels(164 * scaleX, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(187 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        Rect s6 = new Rect(DeviceUtils.scaledDpToPixels(189 * scaleX, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(241 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        Rect s7 = new Rect(DeviceUtils.scaledDpToPixels(244 * scaleX, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(292 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        // s8 to s11 are cut from currentLapBitmap, whose x starts at 0 at the section's left edge:
        // 1–59, 60–117, 118–175 and 176–233 dp. Adding the section's 295-dp offset gives the draw
        // positions 296, 355, 413 and 471 used for I1, I2, I3 and FL.
        Rect s8 = new Rect(DeviceUtils.scaledDpToPixels(1 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(0 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(59 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        Rect s9 = new Rect(DeviceUtils.scaledDpToPixels(60 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(0 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(117 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        Rect s10 = new Rect(DeviceUtils.scaledDpToPixels(118 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(0 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(175 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        Rect s11 = new Rect(DeviceUtils.scaledDpToPixels(176 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(0 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(233 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        // s12 to s15 are cut from lastLapBitmap: 0–79, 81–119, 122–179 and 182–234 dp. They are
        // drawn later at 295, 376, 417 and 477, again the section offset 295 plus each start.
        Rect s12 = new Rect(DeviceUtils.scaledDpToPixels(0 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(0 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(79 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        Rect s13 = new Rect(DeviceUtils.scaledDpToPixels(81 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(0 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(119 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        Rect s14 = new Rect(DeviceUtils.scaledDpToPixels(122 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(0 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(179 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        Rect s15 = new Rect(DeviceUtils.scaledDpToPixels(182 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(0 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(234 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        // s16 and s17 split rowBitmap into its current-lap half (0–235 dp) and its last-lap half
        // (236–470 dp).
        Rect s16 = new Rect(0, 0, DeviceUtils.scaledDpToPixels(235 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        Rect s17 = new Rect(DeviceUtils.scaledDpToPixels(236 * scaleX, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(470 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));

        // One canvas is retargeted with setBitmap for every slice, so each drawBitmap below writes
        // into the bitmap set just before it.
        Canvas c = new Canvas();

        // Initialize buffer bitmaps
        positionBitmap = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(21 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleX, SybeLiaApplication.getAppContext()), Config.ARGB_8888);
        c.setBitmap(positionBitmap);
        c.drawBitmap(barBitmap, sf1, sf1, defaultPaint);

        positionAltBitmap = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(21 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleX, SybeLiaApplication.getAppContext()), Config.ARGB_8888);
        c.setBitmap(positionAltBitmap);
        c.drawBitmap(barAltBitmap, sf1, sf1, defaultPaint);

        cell2Bitmap = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(34 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleX, SybeLiaApplication.getAppContext()), Config.ARGB_8888);
        c.setBitmap(cell2Bitmap);
        // Destination widths mostly match their sources, so the art is copied without stretching.
        // For example, s1 spans 58 − 25 = 33 dp and df1 is 33 dp wide.
        Rect df1 = new Rect(0, 0, DeviceUtils.scaledDpToPixels(33 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        c.drawBitmap(barBitmap, s1, df1, defaultPaint);

        cell2AltBitmap = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(34 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleX, SybeLiaApplication.getAppContext()), Config.ARGB_8888);
        c.setBitmap(cell2AltBitmap);
        c.drawBitmap(barAltBitmap, s1, df1, defaultPaint);

        cell3Bitmap = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(12 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleX, SybeLiaApplication.getAppContext()), Config.ARGB_8888);
        c.setBitmap(cell3Bitmap);
        Rect df2 = new Rect(0, 0, DeviceUtils.scaledDpToPixels(11 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        c.drawBitmap(barBitmap, s2, df2, defaultPaint);

        cell3AltBitmap = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(12 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleX, SybeLiaApplication.getAppContext()), Config.ARGB_8888);
        c.setBitmap(cell3AltBitmap);
        c.drawBitmap(barAltBitmap, s2, df2, defaultPaint);

        cell4Bitmap = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(18 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleX, SybeLiaApplication.getAppContext()), Config.ARGB_8888);
        c.setBitmap(cell4Bitmap);
        // Here s3 spans 87 − 71 = 16 dp but df3 is 17 dp wide, so the rider cell art is widened by
        // one dp.
        Rect df3 = new Rect(0, 0, DeviceUtils.scaledDpToPixels(17 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        c.drawBitmap(barBitmap, s3, df3, defaultPaint);

        cell4AltBitmap = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(18 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleX, SybeLiaApplication.getAppContext()), Config.ARGB_8888);
        c.setBitmap(cell4AltBitmap);
        c.drawBitmap(barAltBitmap, s3, df3, defaultPaint);

        bestLapBitmap = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(68 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleX, SybeLiaApplication.getAppContext()), Config.ARGB_8888);
        c.setBitmap(bestLapBitmap);
        Rect df4 = new Rect(0, 0, DeviceUtils.scaledDpToPixels(67 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        c.drawBitmap(barBitmap, s4, df4, defaultPaint);

        lapNumberBitmap = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(24 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleX, SybeLiaApplication.getAppContext()), Config.ARGB_8888);
        c.setBitmap(lapNumberBitmap);
        Rect df5 = new Rect(0, 0, DeviceUtils.scaledDpToPixels(23 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        c.drawBitmap(barBitmap, s5, df5, defaultPaint);

        gapBitmap = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(53 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleX, SybeLiaApplication.getAppContext()), Config.ARGB_8888);
        c.setBitmap(gapBitmap);
        Rect df6 = new Rect(0, 0, DeviceUtils.scaledDpToPixels(52 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        c.drawBitmap(barBitmap, s6, df6, defaultPaint);

        diffBitmap = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(49 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleX, SybeLiaApplication.getAppContext()), Config.ARGB_8888);
        c.setBitmap(diffBitmap);
        Rect df7 = new Rect(0, 0, DeviceUtils.scaledDpToPixels(48 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        c.drawBitmap(barBitmap, s7, df7, defaultPaint);

        currentLapBitmap = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(236 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleX, SybeLiaApplication.getAppContext()), Config.ARGB_8888);
        c.setBitmap(currentLapBitmap);
        Rect df8 = new Rect(0, 0, DeviceUtils.scaledDpToPixels(235 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        // currentLapBitmap must be filled before i1Bitmap to flBitmap are cut from it, so this
        // step has to stay ahead of them.
        c.drawBitmap(rowBitmap, s16, df8, defaultPaint);

        i1Bitmap = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(59 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleX, SybeLiaApplication.getAppContext()), Config.ARGB_8888);
        c.setBitmap(i1Bitmap);
        Rect df9 = new Rect(0, 0, DeviceUtils.scaledDpToPixels(58 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        c.drawBitmap(currentLapBitmap, s8, df9, defaultPaint);

        i2Bitmap = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(58 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleX, SybeLiaApplication.getAppContext()), Config.ARGB_8888);
        c.setBitmap(i2Bitmap);
        Rect df10 = new Rect(0, 0, DeviceUtils.scaledDpToPixels(57 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        c.drawBitmap(currentLapBitmap, s9, df10, defaultPaint);

        i3Bitmap = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(58 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleX, SybeLiaApplication.getAppContext()), Config.ARGB_8888);
        c.setBitmap(i3Bitmap);
        // i3Bitmap reuses df10 because s10, like s9, is 57 dp wide.
        c.drawBitmap(currentLapBitmap, s10, df10, defaultPaint);

        flBitmap = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(59 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleX, SybeLiaApplication.getAppContext()), Config.ARGB_8888);
        c.setBitmap(flBitmap);
        // flBitmap reuses df9, which is 58 dp wide, while s11 spans 57 dp, so this slice is
        // widened by one dp.
        c.drawBitmap(currentLapBitmap, s11, df9, defaultPaint);

        lastLapBitmap = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(235 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleX, SybeLiaApplication.getAppContext()), Config.ARGB_8888);
        c.setBitmap(lastLapBitmap);
        // lastLapBitmap must be filled here, before the four last-lap slices below are cut from
        // it.
        c.drawBitmap(rowBitmap, s17, new Rect(0, 0, DeviceUtils.scaledDpToPixels(234 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext())), defaultPaint);

        lastLapOverlayBitmap = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(80 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleX, SybeLiaApplication.getAppContext()), Config.ARGB_8888);
        c.setBitmap(lastLapOverlayBitmap);
        Rect df11 = new Rect(0, 0, DeviceUtils.scaledDpToPixels(79 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        c.drawBitmap(lastLapBitmap, s12, df11, defaultPaint);

        lastLapNumberBitmap = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(39 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleX, SybeLiaApplication.getAppContext()), Config.ARGB_8888);
        c.setBitmap(lastLapNumberBitmap);
        Rect df12 = new Rect(0, 0, DeviceUtils.scaledDpToPixels(38 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        c.drawBitmap(lastLapBitmap, s13, df12, defaultPaint);

        speedBitmap = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(58 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleX, SybeLiaApplication.getAppContext()), Config.ARGB_8888);
        c.setBitmap(speedBitmap);
        Rect df13 = new Rect(0, 0, DeviceUtils.scaledDpToPixels(57 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        c.drawBitmap(lastLapBitmap, s14, df13, defaultPaint);

        q1q2Bitmap = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(53 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scaleX, SybeLiaApplication.getAppContext()), Config.ARGB_8888);
        c.setBitmap(q1q2Bitmap);
        Rect df14 = new Rect(0, 0, DeviceUtils.scaledDpToPixels(52 * scaleX, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scaleX, SybeLiaApplication.getAppContext()));
        c.drawBitmap(lastLapBitmap, s15, df14, defaultPaint);
    }

	/**
	 * Instantiate the default stuff.
	 * @param context The context
	 */
	public TimeListEntryTrainingNewPageLandscapeView(Context context)
	{
		super(context);
		// Makes the first onDraw run drawFullRow, since until then the buffer holds only a blank
		// bar.
		redraw = true;
		positionChanged = false;
		dirtyQ1Q2 = false;
		// Same size as onMeasure reports, so the buffer maps one-to-one onto the view.
		buffer = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(533 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(24 * scaleX, getContext()), Config.ARGB_8888);
		canvas = new Canvas(buffer);
		// Opaque black fill, then the plain bar 1 dp down, leaving the top strip black as
		// drawFullRow does.
		canvas.drawARGB(255, 0, 0, 0);
		canvas.drawBitmap(barBitmap, 0, DeviceUtils.scaledDpToPixels(1 * scaleX, getContext()), defaultPaint);
	}

	/**
	 * Instantiate the default stuff.
	 * @param context The context
	 * @param attrs The XML defined attrs
	 */
	public TimeListEntryTrainingNewPageLandscapeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Same setup as the single-argument constructor; every creation path allocates its own
		// buffer and canvas.
		redraw = true;
		positionChanged = false;
		dirtyQ1Q2 = false;
		buffer = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(533 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(24 * scaleX, getContext()), Config.ARGB_8888);
		canvas = new Canvas(buffer);
		canvas.drawARGB(255, 0, 0, 0);
		canvas.drawBitmap(barBitmap, 0, DeviceUtils.scaledDpToPixels(1 * scaleX, getContext()), defaultPaint);
	}

	/**
	 * Instantiate the default stuff.
	 * @param context The context
	 * @param attrs The XML defined attrs
	 * @param defStyle The def style
	 */
	public TimeListEntryTrainingNewPageLandscapeView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// Same setup as the other constructors.
		redraw = true;
		positionChanged = false;
		dirtyQ1Q2 = false;
		buffer = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(533 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(24 * scaleX, getContext()), Config.ARGB_8888);
		canvas = new Canvas(buffer);
		canvas.drawARGB(255, 0, 0, 0);
		canvas.drawBitmap(barBitmap, 0, DeviceUtils.scaledDpToPixels(1 * scaleX, getContext()), defaultPaint);
	}

	/**
	 * Draws the best lap cell
	 */
	private void drawBestLap()
	{
		// Draw background
		canvas.drawBitmap(bestLapBitmap, DeviceUtils.scaledDpToPixels(92 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(1 * scaleX, getContext()), defaultPaint);

		// Draw the time
		if(bestLap != 0) canvas.drawText(TimeFormatter.formatTime(bestLap), DeviceUtils.scaledDpToPixels(125.5f * scaleX, getContext()), DeviceUtils.scaledDpToPixels(17 * scaleX, getContext()), timePaint);

		// The time above is centred at 125.5 dp, the middle of the 67-dp slice drawn at 92 dp (92
		// + 67 / 2). Clearing the flag keeps onDraw from repainting this cell until setBestLap
		// sees a new value.
		dirtyBestLap = false;
	}
	
	/**
	 * Repaints the 11-dp arrow cell at 59 dp from the given slice, then draws an arrow at 60, 8
	 * dp, using the Alt arrows when position is 1. An arrowDrawType other than 1 or 2 leaves just
	 * the background.
	 */
	private void drawArrowCell(Bitmap background)
	{
		// Draw arrow
		canvas.drawBitmap(background, DeviceUtils.scaledDpToPixels(59 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(1 * scaleX, getContext()), defaultPaint);
		
		if(position == 1)
		{
			if(arrowDrawType == 1)
			{
				canvas.drawBitmap(typeOneAltBitmap, DeviceUtils.scaledDpToPixels(60 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(8 * scaleX, getContext()), defaultPaint);
			}
			else if(arrowDrawType == 2)
			{
				canvas.drawBitmap(typeTwoAltBitmap, DeviceUtils.scaledDpToPixels(60 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(8 * scaleX, getContext()), defaultPaint);
			}					
		}
		else
		{		
			// Draw second cell arrow
			if(arrowDrawType == 1)
			{
				canvas.drawBitmap(typeOneBitmap, DeviceUtils.scaledDpToPixels(60 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(8 * scaleX, getContext()), defaultPaint);
			}
			else if(arrowDrawType == 2)
			{
				canvas.drawBitmap(typeTwoBitmap, DeviceUtils.scaledDpToPixels(60 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(8 * scaleX, getContext()), defaultPaint);
			}
		}
		
		dirtyArrow = false;
	}
	
	/**
	 * Paints the name slice at 25 dp, then the name left-aligned at 29 dp with the given paint.
	 * The caller passes the Alt slice and paint when position is 1.
	 */
	private void drawNameCell(Bitmap background, Paint paint)
	{
		// Draw second cell background
		canvas.drawBitmap(background, DeviceUtils.scaledDpToPixels(25 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(1 * scaleX, getContext()), defaultPaint);

		// Name
		canvas.drawText(name, DeviceUtils.scaledDpToPixels(29 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(17 * scaleX, getContext()), paint);
		
		// Dirty
		dirtyName = false;
	}
	
	/**
	 * Chooses what fills the left cell: the NC image, the out image, or else a finished image or
	 * position slice with the number on top. Here the finished image replaces the position slice,
	 * whereas drawFullRow lays it over the full bar.
	 */
	private void drawPositionCell(Paint paint)
	{
		// NC and out replace the number entirely; only the other states print the position through
		// formatOptionalInteger.
		if(isNC)
		{
			canvas.drawBitmap(ncBitmap, 0, DeviceUtils.scaledDpToPixels(1 * scaleX, getContext()), defaultPaint);
		}
		else if(isOut)
		{
			canvas.drawBitmap(outBitmap, 0, DeviceUtils.scaledDpToPixels(1 * scaleX, getContext()), defaultPaint);
		}
		else
		{
			if(isFinished)
			{
				if(position == 1)
				{
					canvas.drawBitmap(finishedAltBitmap, 0, DeviceUtils.scaledDpToPixels(1 * scaleX, getContext()), defaultPaint);
				}
				else
				{
					canvas.drawBitmap(finishedBitmap, 0, DeviceUtils.scaledDpToPixels(1 * scaleX, getContext()), defaultPaint);
				}
			}
			else if(position == 1)
			{
				canvas.drawBitmap(positionAltBitmap, 0, DeviceUtils.scaledDpToPixels(1 * scaleX, getContext()), defaultPaint);
			}
			else
			{
				canvas.drawBitmap(positionBitmap, 0, DeviceUtils.scaledDpToPixels(1 * scaleX, getContext()), defaultPaint);
			}
			// Draw the position number
			canvas.drawText(TimeFormatter.formatOptionalInteger(position), DeviceUtils.scaledDpToPixels(11 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(17.5f * scaleX, getContext()), paint);
		}
		
		// Dirty
		dirtyPosition = false;
	}
	
	/**
	 * Repaints the lap-number cell at 164 dp and centres the number at 175.5 dp, the middle of its
	 * 23-dp slice (164 + 23 / 2). Zero shows nothing.
	 */
	private void drawLapNumberCell()
	{
		// Draw background
		canvas.drawBitmap(lapNumberBitmap, DeviceUtils.scaledDpToPixels(164 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(1 * scaleX, getContext()), defaultPaint);

		// Draw the current lap number
		if(lapNumber != 0) canvas.drawText(String.valueOf(lapNumber), DeviceUtils.scaledDpToPixels(175.5f * scaleX, getContext()), DeviceUtils.scaledDpToPixels(17 * scaleX, getContext()), timePaint);

		// Dirty
		dirtyLapNumber = false;
	}
	
	/**
	 * Paints the rider slice at 71 dp, the rider icon 3 dp lower at 71, 4 dp, and the number
	 * centred at 79 dp, the middle of the 16-dp cell.
	 */
	private void drawRiderNumberCell(Bitmap background)
	{
		// Second cell
		canvas.drawBitmap(background, DeviceUtils.scaledDpToPixels(71 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(1 * scaleX, getContext()), defaultPaint);
		// The icon is drawn after the slice so it sits on top of the freshly restored background.
		canvas.drawBitmap(riderIconBitmap, DeviceUtils.scaledDpToPixels(71 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(4 * scaleX, getContext()), defaultPaint);
		
		// Rider number
		canvas.drawText(TimeFormatter.formatInteger(riderNumber), DeviceUtils.scaledDpToPixels(79 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(16.5f * scaleX, getContext()), riderNumberPaint);
		
		// Dirty
		dirtyRider = false;
	}
	
	/**
	 * Repaints the gap cell at 189 dp and centres the signed time at 215 dp (189 + 52 / 2). Only
	 * positive gaps are printed; zero and negative values leave the cell empty.
	 */
	private void drawGapCell()
	{
		// Draw background
		canvas.drawBitmap(gapBitmap, DeviceUtils.scaledDpToPixels(189 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(1 * scaleX, getContext()), defaultPaint);

		// Draw the time
		if(gap > 0)
		{
			canvas.drawText(TimeFormatter.formatSignedTime(gap), DeviceUtils.scaledDpToPixels(215 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(17 * scaleX, getContext()), timePaint);
		}
		
		// Dirty
		dirtyGap = false;
	}
	
	/**
	 * The diff cell sits at 244 dp with its text centred at 268 dp (244 + 48 / 2). Like the gap,
	 * it is printed only for positive values.
	 */
	private void drawDiffCell()
	{
		// Draw background
		canvas.drawBitmap(diffBitmap, DeviceUtils.scaledDpToPixels(244 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(1 * scaleX, getContext()), defaultPaint);

		// Draw the time
		if(diff > 0)
		{
			canvas.drawText(TimeFormatter.formatSignedTime(diff), DeviceUtils.scaledDpToPixels(268 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(17 * scaleX, getContext()), timePaint);
		}
		
		// Dirty
		dirtyDiff = false;
	}
	
	/**
	 * Repaints the first split cell at 296 dp, 1.5 dp down. When a time is set, it draws a colour
	 * rectangle from 5 to 19 dp high chosen by i1Type, then the time centred at 324.5 dp (296 + 57
	 * / 2). With i1Time zero only the background shows, whatever the type.
	 */
	private void drawI1Cell()
	{
		// Draw background
		canvas.drawBitmap(i1Bitmap, DeviceUtils.scaledDpToPixels(296 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(1.5f * scaleX, getContext()), defaultPaint);
		
		// Draw colored status indicator and
		// draw the time
		if(i1Time != 0) 
		{
			// Types outside 1 to 3 match no case, so the time is drawn straight on the slice
			// background.
			switch(i1Type)
			{
    			case 1:
    				canvas.drawRect(DeviceUtils.scaledDpToPixels(296 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(353 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), type1Paint);
    				break;
    				
    			case 2:
    				canvas.drawRect(DeviceUtils.scaledDpToPixels(296 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(353 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), type2Paint);
    				break;
    				
    			case 3:
    				canvas.drawRect(DeviceUtils.scaledDpToPixels(296 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(353 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), type3Paint);
    				break;
			}
			
			// Draw the time
			canvas.drawText(TimeFormatter.formatTime(i1Time), DeviceUtils.scaledDpToPixels(324.5f * scaleX, getContext()), DeviceUtils.scaledDpToPixels(16.5f * scaleX, getContext()), lapTimePaint);
		}

		// Dirty
		dirtyI1Time = false;
	}

	/**
	 * Same pattern as the first split cell, for the second split: slice at 355 dp, rectangle to
	 * 411 dp, time centred at 383 dp (355 + 56 / 2).
	 */
	private void drawI2Cell()
	{
		// Draw background
		canvas.drawBitmap(i2Bitmap, DeviceUtils.scaledDpToPixels(355 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(1.5f * scaleX, getContext()), defaultPaint);
		
		// Draw colored status indicator and
		// draw the time
		if(i2Time != 0) 
		{
			switch(i2Type)
			{
    			case 1:
    				canvas.drawRect(DeviceUtils.scaledDpToPixels(355 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(411 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), type1Paint);
    				break;
    				
    			case 2:
    				canvas.drawRect(DeviceUtils.scaledDpToPixels(355 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(411 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), type2Paint);
    				break;
    				
    			case 3:
    				canvas.drawRect(DeviceUtils.scaledDpToPixels(355 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(411 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), type3Paint);
    				break;
			}

			// Draw the time
			canvas.drawText(TimeFormatter.formatTime(i2Time), DeviceUtils.scaledDpToPixels(383 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(16.5f * scaleX, getContext()), lapTimePaint);
		}

		// Dirty
		dirtyI2Time = false;
	}
	
	/**
	 * Third split: slice at 413 dp, rectangle to 469 dp, time centred at 441 dp (413 + 56 / 2).
	 */
	private void drawI3Cell()
	{
		// Draw background
		canvas.drawBitmap(i3Bitmap, DeviceUtils.scaledDpToPixels(413 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(1.5f * scaleX, getContext()), defaultPaint);
		
		// Draw colored status indicator
		// draw the time
		if(i3Time != 0) 
		{
			switch(i3Type)
			{
    			case 1:
    				canvas.drawRect(DeviceUtils.scaledDpToPixels(413 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(469 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), type1Paint);
    				break;
    				
    			case 2:
    				canvas.drawRect(DeviceUtils.scaledDpToPixels(413 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(469 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), type2Paint);
    				break;
    				
    			case 3:
    				canvas.drawRect(DeviceUtils.scaledDpToPixels(413 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(469 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), type3Paint);
    				break;
			}
			
			// Draw the time
			canvas.drawText(TimeFormatter.formatTime(i3Time), DeviceUtils.scaledDpToPixels(441 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(16.5f * scaleX, getContext()), lapTimePaint);
		}
		
		// Dirty
		dirtyI3Time = false;
	}
	
	/**
	 * Finish-line cell: slice at 471 dp, rectangle to 528 dp, time centred at 499.5 dp (471 + 57 /
	 * 2); this is the rightmost cell of the row.
	 */
	private void drawFlCell()
	{
		// Draw background
		canvas.drawBitmap(flBitmap, DeviceUtils.scaledDpToPixels(471 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(1.5f * scaleX, getContext()), defaultPaint);
		
		// Draw colored status indicator and
		// draw the time
		if(flTime != 0) 
		{
			switch(flType)
			{
    			case 1:
    				canvas.drawRect(DeviceUtils.scaledDpToPixels(471 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(528 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), type1Paint);
    				break;
    				
    			case 2:
    				canvas.drawRect(DeviceUtils.scaledDpToPixels(471 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(528 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), type2Paint);
    				break;
    				
    			case 3:
    				canvas.drawRect(DeviceUtils.scaledDpToPixels(471 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(528 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), type3Paint);
    				break;
			}
			
			// Draw the time
			canvas.drawText(TimeFormatter.formatTime(flTime), DeviceUtils.scaledDpToPixels(499.5f * scaleX, getContext()), DeviceUtils.scaledDpToPixels(16.5f * scaleX, getContext()), lapTimePaint);
		}
		
		// Dirty
		dirtyFlTime = false;
	}
	
	/**
	 * Draws progress within the sector the lap has reached, using boundaries read from
	 * DataManager. Below the first boundary nothing is drawn; between the first and second it
	 * fills the second split cell, between the second and third the third cell, and from the third
	 * on the finish cell. A bar is drawn only while that sector's split time is zero and
	 * inPitTraining is false.
	 */
	private void drawPercentageBar()
	{
		// Percentage bar
		double sectorOne = DataManager.getInstance().getLatitude();
		// The values from getLatitude, getLongitude and getAltitude act as the three sector
		// boundaries, in the same units as percentage. They are read on every call, and the chain
		// of comparisons below expects them in increasing order.
		double sectorTwo = DataManager.getInstance().getLongitude();
		double sectorThree = DataManager.getInstance().getAltitude();
		
		if(percentage < sectorOne)
		{
			// Do nothing we are in the first sector of the track
		}
		else if(percentage >= sectorOne && percentage < sectorTwo)
		{
			// We are in the second sector of the track
			if(i2Time == 0 && !inPitTraining)
			{
				// Width in unscaled dp across the 56-dp cell. With boundaries 0.3 and 0.6 and
				// percentage 0.45: 56 * (0.15 / 0.3) = 28, so the bar runs from 355 to 383 dp.
				// Reaching this branch needs sectorOne ≤ percentage < sectorTwo, so the divisor is
				// positive and width stays below 56.
				double width =  56 * ((percentage - sectorOne) / (sectorTwo - sectorOne));
				
				// Draw related sectors as grey bar
				canvas.drawBitmap(i2Bitmap, DeviceUtils.scaledDpToPixels(355 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(1.5f * scaleX, getContext()), defaultPaint);
				canvas.drawBitmap(i3Bitmap, DeviceUtils.scaledDpToPixels(413 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(1.5f * scaleX, getContext()), defaultPaint);
				canvas.drawBitmap(flBitmap, DeviceUtils.scaledDpToPixels(471 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(1.5f * scaleX, getContext()), defaultPaint);
				
				// Draw progress bar
				canvas.drawRect(DeviceUtils.scaledDpToPixels(355 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels((float)((355 + width) * scaleX), getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), progressPaint);
			}
		}
		else if(percentage >= sectorTwo && percentage < sectorThree)
		{
			// We are in the third sector of the track
			if(i3Time == 0 && !inPitTraining)
			{
				// Same scaling over the third cell. Boundaries 0.6 and 0.9 with percentage 0.75
				// give 56 * (0.15 / 0.3) = 28 dp, a bar from 413 to 441 dp.
				double width =  56 * ((percentage - sectorTwo) / (sectorThree - sectorTwo));
				
				// Draw related sectors as grey bar
				canvas.drawBitmap(i3Bitmap, DeviceUtils.scaledDpToPixels(413 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(1.5f * scaleX, getContext()), defaultPaint);
				canvas.drawBitmap(flBitmap, DeviceUtils.scaledDpToPixels(471 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(1.5f * scaleX, getContext()), defaultPaint);
				
				// Draw progress bar
				canvas.drawRect(DeviceUtils.scaledDpToPixels(413 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels((float)((413 + width) * scaleX), getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), progressPaint);
			}
		}
		else if(percentage >= sectorThree)
		{
			// We are in the last sector of the track
			if(flTime == 0 && !inPitTraining)
			{
				// The final sector runs from the third boundary to 1.0 over 57 dp. With
				// sectorThree 0.8 and percentage 0.9, 57 * (0.1 / 0.2) = 28.5 dp, so the bar ends
				// at 499.5 dp.
				double width =  57 * ((percentage - sectorThree) / (1.0 - sectorThree));
				
				// Draw related sectors as grey bar
				canvas.drawBitmap(flBitmap, DeviceUtils.scaledDpToPixels(471 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(1.5f * scaleX, getContext()), defaultPaint);
				
				// Draw progress bar
				canvas.drawRect(DeviceUtils.scaledDpToPixels(471 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels((float)((471 + width) * scaleX), getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), progressPaint);
			}
		}
		
		dirtyPercentage = false;
	}
	
	/**
	 * Repaints only the 80-dp overlay slice at 295 dp behind the last-lap text, then writes one of
	 * three texts centred at 334.5 dp (295 + 79 / 2). These are a string resource while in pit
	 * training, another string resource when out from pit, and otherwise the lap time if it is
	 * non-zero.
	 */
	private void drawLastLapCell()
	{
		// Last lap background
        canvas.drawBitmap(lastLapOverlayBitmap, DeviceUtils.scaledDpToPixels(295 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(1.5f * scaleX, getContext()), defaultPaint);

        // inPitTraining is checked first, so it wins when both pit flags are true.
        if(inPitTraining)
        {
            canvas.drawText(getResources().getString(2131296400), DeviceUtils.scaledDpToPixels(334.5f * scaleX, getContext()), DeviceUtils.scaledDpToPixels(17f * scaleX, getContext()), timePaint);
        }
        else if (outFromPitTraining)
        {
            canvas.drawText(getResources().getString(2131296469), DeviceUtils.scaledDpToPixels(334.5f * scaleX, getContext()), DeviceUtils.scaledDpToPixels(17f * scaleX, getContext()), timePaint);
        }
        else if(lastLap != 0)
        {
            // Draw the time
			canvas.drawText(TimeFormatter.formatTime(lastLap), DeviceUtils.scaledDpToPixels(334.5f * scaleX, getContext()), DeviceUtils.scaledDpToPixels(17f * scaleX, getContext()), timePaint);
        }
        
        // Reset the clip to the whole buffer
        canvas.clipRect(0, 0, buffer.getWidth(), buffer.getHeight(), Region.Op.REPLACE);
		
		// Dirty
		dirtyLastLap = false;
	}
	
	/**
	 * Repaints the last-lap number slice at 376 dp and centres the number at 395 dp (376 + 38 /
	 * 2). Zero shows nothing.
	 */
	private void drawLastLapNumberCell()
	{
		// Draw background
		canvas.drawBitmap(lastLapNumberBitmap, DeviceUtils.scaledDpToPixels(376 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(1.5f * scaleX, getContext()), defaultPaint);

		// Draw the current lap number
		if(lastLapNumber != 0) canvas.drawText(String.valueOf(lastLapNumber), DeviceUtils.scaledDpToPixels(395 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(17 * scaleX, getContext()), timePaint);

		// Dirty
		dirtyLastLapNumber = false;
	}
	
	/**
	 * Repaints the speed slice at 417 dp, with the value formatted by TimeFormatter.formatDecimal
	 * and centred at 445.5 dp (417 + 57 / 2). A speed of exactly zero leaves the cell blank.
	 */
	private void drawSpeedCell()
	{
		// Draw background
		canvas.drawBitmap(speedBitmap, DeviceUtils.scaledDpToPixels(417 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(1.5f * scaleX, getContext()), defaultPaint);

		// Draw the current speed
		if(speed != 0) canvas.drawText(TimeFormatter.formatDecimal(speed), DeviceUtils.scaledDpToPixels(445.5f * scaleX, getContext()), DeviceUtils.scaledDpToPixels(17 * scaleX, getContext()), timePaint);

		// Dirty
		dirtySpeed = false;
	}

    /**
     * Repaints the rightmost last-lap cell at 477 dp. The text is centred at 503 dp (477 + 52 / 2)
     * and skipped when q1q2 is null.
     */
    private void drawQ1Q2Cell()
    {
        // Draw background
        canvas.drawBitmap(q1q2Bitmap, DeviceUtils.scaledDpToPixels(477 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(1.5f * scaleX, getContext()), defaultPaint);

        // Draw the current q1q2
        if(q1q2 != null) canvas.drawText(q1q2, DeviceUtils.scaledDpToPixels(503 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(17 * scaleX, getContext()), timePaint);

        // Dirty
        dirtyQ1Q2 = false;
    }
	
	/**
	 * Rebuilds the whole buffer from the current field values. It paints a black fill, the full
	 * plain or Alt bar, the status or position number, the name, the arrow, the lap-section
	 * background, and then every text cell. Because it paints from the full images rather than the
	 * cell slices, onDraw uses it whenever the background itself changes.
	 */
	private void drawFullRow()
	{
		// Clear the canvas
		canvas.drawARGB(255, 0, 0, 0);
		
		/**
		 * Draw the first cell
		 */
		if(position == 1)
		{
			// Draw alternative background
			canvas.drawBitmap(barAltBitmap, 0, DeviceUtils.scaledDpToPixels(1 * scaleX, getContext()), defaultPaint);
			
			// Check if rider is finished or out
			if(isNC)
			{
				// Status precedence matches drawPositionCell: NC, then out, and otherwise the
				// finished image under the position number.
				canvas.drawBitmap(ncBitmap, 0, DeviceUtils.scaledDpToPixels(1 * scaleX, getContext()), defaultPaint);
			}
			else if(isOut)
			{
				canvas.drawBitmap(outBitmap, 0, DeviceUtils.scaledDpToPixels(1 * scaleX, getContext()), defaultPaint);
			}
			else
			{
				// Draw the finished status
				if(isFinished)
				{
					canvas.drawBitmap(finishedAltBitmap, 0, DeviceUtils.scaledDpToPixels(1 * scaleX, getContext()), defaultPaint);
				}
				
				// Draw the position number
				canvas.drawText(TimeFormatter.formatOptionalInteger(position), DeviceUtils.scaledDpToPixels(11 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(17.5f * scaleX, getContext()), positionAltPaint);
			}
			
			// Draw name
			canvas.drawText(name, DeviceUtils.scaledDpToPixels(29 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(17 * scaleX, getContext()), nameAltPaint);
			
			// Draw arrow
			if(arrowDrawType == 1)
			{
				canvas.drawBitmap(typeOneAltBitmap, DeviceUtils.scaledDpToPixels(60 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(8 * scaleX, getContext()), defaultPaint);
			}
			else if(arrowDrawType == 2)
			{
				canvas.drawBitmap(typeTwoAltBitmap, DeviceUtils.scaledDpToPixels(60 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(8 * scaleX, getContext()), defaultPaint);
			}					
		}
		else
		{
			// Draw background
			canvas.drawBitmap(barBitmap, 0, DeviceUtils.scaledDpToPixels(1 * scaleX, getContext()), defaultPaint);
			
			// Check if rider is finished or out
			if(isNC)
			{
				canvas.drawBitmap(ncBitmap, 0, DeviceUtils.scaledDpToPixels(1 * scaleX, getContext()), defaultPaint);
			}
			else if(isOut)
			{
				canvas.drawBitmap(outBitmap, 0, DeviceUtils.scaledDpToPixels(1 * scaleX, getContext()), defaultPaint);
			}
			else
			{
				// Draw the finished status
				if(isFinished)
				{
					canvas.drawBitmap(finishedBitmap, 0, DeviceUtils.scaledDpToPixels(1 * scaleX, getContext()), defaultPaint);
				}
				
				// Draw the position number
				canvas.drawText(TimeFormatter.formatOptionalInteger(position), DeviceUtils.scaledDpToPixels(11 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(17.5f * scaleX, getContext()), positionPaint);
			}
			
			// Draw name
			canvas.drawText(name, DeviceUtils.scaledDpToPixels(29 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(17 * scaleX, getContext()), namePaint);
			
			// Draw second cell arrow
			if(arrowDrawType == 1)
			{
				canvas.drawBitmap(typeOneBitmap, DeviceUtils.scaledDpToPixels(60 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(8 * scaleX, getContext()), defaultPaint);
			}
			else if(arrowDrawType == 2)
			{
				canvas.drawBitmap(typeTwoBitmap, DeviceUtils.scaledDpToPixels(60 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(8 * scaleX, getContext()), defaultPaint);
			}
		}
		
		// Draw the current lap or last lap cell
		if(showCurrentLap)
		{
			// Which half of rowBitmap goes at 295 dp decides which set of fields is drawn further
			// down.
			canvas.drawBitmap(currentLapBitmap, DeviceUtils.scaledDpToPixels(295 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(1.5f * scaleX, getContext()), defaultPaint);
		}
		else
		{
			canvas.drawBitmap(lastLapBitmap, DeviceUtils.scaledDpToPixels(295 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(1.5f * scaleX, getContext()), defaultPaint);
		}
		
		// Draw the second cell rider icon
		canvas.drawBitmap(riderIconBitmap, DeviceUtils.scaledDpToPixels(71 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(4 * scaleX, getContext()), defaultPaint);
		
		// Draw the rider number
		canvas.drawText(TimeFormatter.formatInteger(riderNumber), DeviceUtils.scaledDpToPixels(79 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(16.5f * scaleX, getContext()), riderNumberPaint);
		
		// Draw the best lap time
		if(bestLap != 0)
		{
			// The cell texts below use the same x centres and tests as the single-cell helpers
			// such as drawBestLap and drawGapCell, so both paths place text identically.
			canvas.drawText(TimeFormatter.formatTime(bestLap), DeviceUtils.scaledDpToPixels(125.5f * scaleX, getContext()), DeviceUtils.scaledDpToPixels(17 * scaleX, getContext()), timePaint);
		}
		
		// Draw the current lap number
		if(lapNumber != 0)
		{
			canvas.drawText(String.valueOf(lapNumber), DeviceUtils.scaledDpToPixels(175.5f * scaleX, getContext()), DeviceUtils.scaledDpToPixels(17 * scaleX, getContext()), timePaint);
		}
		
		// Draw the gap
		if (gap > 0)
		{
			canvas.drawText(TimeFormatter.formatSignedTime(gap), DeviceUtils.scaledDpToPixels(215 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(17 * scaleX, getContext()), timePaint);
		}
		
		// Draw the diff
		if(diff > 0)
		{
			canvas.drawText(TimeFormatter.formatSignedTime(diff), DeviceUtils.scaledDpToPixels(268 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(17 * scaleX, getContext()), timePaint);
		}
		
		// Draw the intermediate and finish line times
		if(showCurrentLap)
		{
			// No split slices are redrawn here because the currentLapBitmap background was just
			// painted; each split only adds its colour rectangle and time.
			if(i1Time != 0) 
			{
				switch(i1Type)
				{
	    			case 1:
	    				canvas.drawRect(DeviceUtils.scaledDpToPixels(296 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(353 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), type1Paint);
	    				break;
	    				
	    			case 2:
	    				canvas.drawRect(DeviceUtils.scaledDpToPixels(296 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(353 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), type2Paint);
	    				break;
	    				
	    			case 3:
	    				canvas.drawRect(DeviceUtils.scaledDpToPixels(296 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(353 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), type3Paint);
	    				break;
				}
				
				// Draw the time
				canvas.drawText(TimeFormatter.formatTime(i1Time), DeviceUtils.scaledDpToPixels(324.5f * scaleX, getContext()), DeviceUtils.scaledDpToPixels(16.5f * scaleX, getContext()), lapTimePaint);
			}
	
			if(i2Time != 0) 
			{
				switch(i2Type)
				{
				case 1:
					canvas.drawRect(DeviceUtils.scaledDpToPixels(355 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(411 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), type1Paint);
					break;

				case 2:
					canvas.drawRect(DeviceUtils.scaledDpToPixels(355 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(411 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), type2Paint);
					break;

				case 3:
					canvas.drawRect(DeviceUtils.scaledDpToPixels(355 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(411 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), type3Paint);
					break;
				}
				
				// Draw the time
				canvas.drawText(TimeFormatter.formatTime(i2Time), DeviceUtils.scaledDpToPixels(383 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(16.5f * scaleX, getContext()), lapTimePaint);
			}
			
			if(i3Time != 0) 
			{
				switch(i3Type)
				{
				case 1:
					canvas.drawRect(DeviceUtils.scaledDpToPixels(413 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(469 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), type1Paint);
					break;

				case 2:
					canvas.drawRect(DeviceUtils.scaledDpToPixels(413 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(469 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), type2Paint);
					break;

				case 3:
					canvas.drawRect(DeviceUtils.scaledDpToPixels(413 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(469 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), type3Paint);
					break;
				}

				// Draw the time
				canvas.drawText(TimeFormatter.formatTime(i3Time), DeviceUtils.scaledDpToPixels(441 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(16.5f * scaleX, getContext()), lapTimePaint);
			}
			
			if(flTime != 0) 
			{
				switch(flType)
				{
				case 1:
					canvas.drawRect(DeviceUtils.scaledDpToPixels(471 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(528 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), type1Paint);
					break;

				case 2:
					canvas.drawRect(DeviceUtils.scaledDpToPixels(471 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(528 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), type2Paint);
					break;

				case 3:
					canvas.drawRect(DeviceUtils.scaledDpToPixels(471 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(528 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), type3Paint);
					break;
				}

				// Draw the time
				canvas.drawText(TimeFormatter.formatTime(flTime), DeviceUtils.scaledDpToPixels(499.5f * scaleX, getContext()), DeviceUtils.scaledDpToPixels(16.5f * scaleX, getContext()), lapTimePaint);
			}
			
			// Percentage bar
			double sectorOne = DataManager.getInstance().getLatitude();
			double sectorTwo = DataManager.getInstance().getLongitude();
			double sectorThree = DataManager.getInstance().getAltitude();
			
			// Same sector bands and widths as drawPercentageBar, but without repainting
			// backgrounds, which the full rebuild has already done. Each band tests only whether
			// its sector's split time is zero.
			if(percentage < sectorOne)
			{
				// Do nothing we are in the first sector of the track
			}
			else if(percentage >= sectorOne && percentage < sectorTwo)
			{
				// We are in the second sector of the track
				if(i2Time == 0)
				{
					// For example, boundaries 0.25 and 0.5 with percentage 0.3 give 56 * (0.05 /
					// 0.25) = 11.2 dp, a bar from 355 to 366.2 dp.
					double width =  56 * ((percentage - sectorOne) / (sectorTwo - sectorOne));
					
					// Draw progress bar
					canvas.drawRect(DeviceUtils.scaledDpToPixels(355 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels((float)((355 + width) * scaleX), getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), progressPaint);
				}
			}
			else if(percentage >= sectorTwo && percentage < sectorThree)
			{
				// We are in the third sector of the track
				if(i3Time == 0)
				{
					double width =  56 * ((percentage - sectorTwo) / (sectorThree - sectorTwo));
					
					// Draw progress bar
					canvas.drawRect(DeviceUtils.scaledDpToPixels(413 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels((float)((413 + width) * scaleX), getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), progressPaint);
				}
			}
			else if(percentage >= sectorThree)
			{
				// We are in the last sector of the track
				if(flTime == 0)
				{
					double width =  57 * ((percentage - sectorThree) / (1.0 - sectorThree));
					
					// Draw progress bar
					canvas.drawRect(DeviceUtils.scaledDpToPixels(471 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(5 * scaleX, getContext()), DeviceUtils.scaledDpToPixels((float)((471 + width) * scaleX), getContext()), DeviceUtils.scaledDpToPixels(19 * scaleX, getContext()), progressPaint);
				}
			}
		}
		else
		{
			// Draw the last lap status
            if(inPitTraining)
            {
                // Same precedence as drawLastLapCell: the pit-training string, then the
                // out-from-pit string, then a non-zero lap time.
                canvas.drawText(getResources().getString(2131296400), DeviceUtils.scaledDpToPixels(334.5f * scaleX, getContext()), DeviceUtils.scaledDpToPixels(17f * scaleX, getContext()), timePaint);
            }
            else if (outFromPitTraining)
            {
                canvas.drawText(getResources().getString(2131296469), DeviceUtils.scaledDpToPixels(334.5f * scaleX, getContext()), DeviceUtils.scaledDpToPixels(17f * scaleX, getContext()), timePaint);
            }
            else if(lastLap != 0)
            {
                // Draw the time
				canvas.drawText(TimeFormatter.formatTime(lastLap), DeviceUtils.scaledDpToPixels(334.5f * scaleX, getContext()), DeviceUtils.scaledDpToPixels(17f * scaleX, getContext()), timePaint);
            }
			
			// Draw the last lap number
			if(lastLapNumber != 0) canvas.drawText(String.valueOf(lastLapNumber), DeviceUtils.scaledDpToPixels(395 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(17 * scaleX, getContext()), timePaint);
			
			// Draw the last lap speed
			if(speed != 0) canvas.drawText(TimeFormatter.formatDecimal(speed), DeviceUtils.scaledDpToPixels(445.5f * scaleX, getContext()), DeviceUtils.scaledDpToPixels(17 * scaleX, getContext()), timePaint);

            // Draw the last lap q1q2
            if(q1q2 != null) canvas.drawText(q1q2, DeviceUtils.scaledDpToPixels(503 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(17 * scaleX, getContext()), timePaint);
		}
		
		// Reset all flags
		dirtyPosition = false;
		// Every cell has just been painted, so all dirty flags are cleared along with redraw,
		// positionChanged and dirtyShowCurrent. onDraw then does no partial work until a setter
		// raises a flag again.
		dirtyName = false;
		dirtyRider = false;
		dirtyBestLap = false;
		dirtyLapNumber = false;
		dirtySpeed = false;
		dirtyArrow = false;
		dirtyLastLap = false;
		dirtyLastLapNumber = false;
		dirtyGap = false;
		dirtyDiff = false;
		dirtyI1Time = false;
		dirtyI2Time = false;
		dirtyI3Time = false;
		dirtyFlTime = false;
		dirtyPercentage = false;		
		redraw = false;
		positionChanged = false;
		dirtyShowCurrent = false;
        dirtyQ1Q2 = false;
	}

	/**
	 * The getters return the values last passed to the setters, whether or not those have been
	 * drawn yet.
	 */
	public long getBestLap()
	{
		return bestLap;
	}

	public long getDiff()
	{
		return diff;
	}

	public long getFLTime()
	{
		return flTime;
	}
	
	public int getFLType()
    {
		return flType;
	}

	public long getGap()
	{
		return gap;
	}

	public long getI1Time()
	{
		return i1Time;
	}
	
	public int getI1Type()
    {
		return i1Type;
	}
	
	public long getI2Time()
	{
		return i2Time;
	}
	
	public int getI2Type()
    {
		return i2Type;
	}
	
	public long getI3Time()
	{
		return i3Time;
	}
	
	public int getI3Type()
    {
		return i3Type;
	}

	public int getLapNumber()
	{
		return lapNumber;
	}

	public long getLastLap()
	{
		return lastLap;
	}
	
	public int getLastLapNumber()
    {
		return lastLapNumber;
	}

	public String getName()
	{
		return name;
	}

	public double getPercentage()
	{
		return percentage;
	}

    public String getQ1Q2()
    {
        return q1q2;
    }

	public int getRiderNumber()
	{
		return riderNumber;
	}

	public double getSpeed()
	{
		return speed;
	}

	/**
	 * Brings the buffer up to date, then copies it to the view canvas. A full rebuild runs when
	 * redraw, dirtyPosition, positionChanged or dirtyShowCurrent is set, because these change the
	 * row background or the visible lap section. Otherwise only cells with a raised flag are
	 * repainted, left to right, and the progress bar comes after the split cells so it lands on
	 * their fresh backgrounds.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		if(redraw || dirtyPosition || positionChanged || dirtyShowCurrent)
		{
			drawFullRow();
		}
		else
		{
			// The Alt slices and paints are picked for position 1 to match the Alt bar painted by
			// the last full rebuild. A change of position always takes the full-rebuild path above
			// instead.
			if(position == 1)
			{
				// Position cell
				if(dirtyPosition) drawPositionCell(positionAltPaint);
				
				// Second cell
				if(dirtyName) drawNameCell(cell2AltBitmap, nameAltPaint);
	
				// Draw arrow
				if(dirtyArrow) drawArrowCell(cell3AltBitmap);
				
				// Draw the rider number
				if(dirtyRider) drawRiderNumberCell(cell4AltBitmap);				
			}
			else
			{
				// Position cell
				if(dirtyPosition) drawPositionCell(positionPaint);
				
				// Second cell
				if(dirtyName) drawNameCell(cell2Bitmap, namePaint);
	
				// Draw arrow
				if(dirtyArrow) drawArrowCell(cell3Bitmap);
				
				// Draw the rider number
				if(dirtyRider) drawRiderNumberCell(cell4Bitmap);
			}
			
			// Draw the best lap time
			if(dirtyBestLap) drawBestLap();
	
			// Draw the current lap number
			if(dirtyLapNumber) drawLapNumberCell();
	
			// Draw the gap
			if (dirtyGap) drawGapCell();
	
			// Draw the diff
			if(dirtyDiff) drawDiffCell();
	
			// Only flags for the visible lap section are acted on. Flags for the hidden section
			// stay raised until a full rebuild clears them, and switching showCurrentLap forces
			// that rebuild.
			if(showCurrentLap)
			{
				// Draw the intermediate and finish line times
				if(dirtyI1Time) drawI1Cell();
	
				if(dirtyI2Time) drawI2Cell();
				
				if(dirtyI3Time) drawI3Cell();
				
				if(dirtyFlTime) drawFlCell();
							
				// Percentage bar
				if(dirtyPercentage) drawPercentageBar();
			}
			else
			{
				// Last lap background
				if(dirtyLastLap) drawLastLapCell();
						
				// Draw the last lap number
				if(dirtyLastLapNumber) drawLastLapNumberCell();
				
				// Draw the last lap speed
				if(dirtySpeed) drawSpeedCell();

                // Draw q1q2 cell
                if(dirtyQ1Q2) drawQ1Q2Cell();
			}
		}
		
		// Draw the buffer
		canvas.drawBitmap(buffer, 0, 0, defaultPaint);
		
		// Draw selector if needed
		if(selected) canvas.drawBitmap(overlayBitmap, DeviceUtils.scaledDpToPixels(0.5f * scaleX, getContext()), DeviceUtils.scaledDpToPixels(1 * scaleX, getContext()), defaultPaint);
	}

	/**
	 * Ignores the parent's measure specs and always reports 533 by 24 dp scaled by scaleX, the
	 * same size as the buffer.
	 */
	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
	{
        setMeasuredDimension(DeviceUtils.scaledDpToPixels(533 * scaleX, getContext()), DeviceUtils.scaledDpToPixels(24 * scaleX, getContext()));
	}

	/**
	 * Stores the type and raises dirtyArrow only when it differs. The values 1 and 2 draw arrow
	 * images; any other value shows an empty arrow cell.
	 */
	public void setArrowType(int type)
	{
		if(type != arrowType)
		{
			arrowType = type;
			arrowDrawType = arrowType;
			dirtyArrow = true;
		}
	}

	/**
	 * Like the other value setters, this compares with the stored value and raises a flag only on
	 * change, so repeating an update causes no repaint. No setter asks the view to redraw; the
	 * flag is read at the next onDraw.
	 */
	public void setBestLap(long bestLap)
	{
		if(bestLap != this.bestLap)
		{
			this.bestLap = bestLap;
			dirtyBestLap = true;
		}
	}

	public void setDiff(long diff)
	{
		if(diff != this.diff)
		{
			this.diff = diff;
			dirtyDiff = true;
		}
	}

	public void setFLTime(long time)
	{
		if(time != this.flTime)
		{
			this.flTime = time;
			dirtyFlTime = true;
		}
	}

	/**
	 * Stores the finish-line type without raising a flag. A new colour shows only when the cell is
	 * next drawn, because flTime changed or the row was rebuilt.
	 */
	public void setFLType(int type)
    {
		this.flType = type;
	}
	
	public void setGap(long gap)
	{
		if(gap != this.gap)
		{
			this.gap = gap;
			dirtyGap = true;
		}
	}
	
	public void setI1Time(long time)
	{
		if(time != this.i1Time)
		{
			this.i1Time = time;
			dirtyI1Time = true;
		}
	}
	
	/**
	 * As with setFLType, no flag is raised, so the colour follows the next repaint of the first
	 * split cell.
	 */
	public void setI1Type(int type)
    {
		this.i1Type = type;
	}
	
	public void setI2Time(long time)
	{
		if(time != this.i2Time)
		{
			this.i2Time = time;
			dirtyI2Time = true;
		}
	}
	
	public void setI2Type(int type)
    {
		this.i2Type = type;
	}
	
	public void setI3Time(long time)
	{
		if(time != this.i3Time)
		{
			this.i3Time = time;
			dirtyI3Time = true;
		}
	}
	
	public void setI3Type(int type)
    {
		this.i3Type = type;
	}

	/**
	 * Changes to finished, NC and out raise dirtyPosition, which onDraw turns into a full rebuild.
	 */
	public void setIsFinished(boolean finished)
    {
		if(finished != isFinished)
		{
			isFinished = finished;
			dirtyPosition = true;
		}
	}

    /**
     * Both pit setters raise dirtyLastLap because that cell shows the pit text. The progress bar
     * is not flagged here and picks up the new state the next time it is drawn.
     */
    public void setIsInPitTraining(boolean isInPitTraining)
    {
        if(isInPitTraining != inPitTraining)
        {
            inPitTraining = isInPitTraining;
            dirtyLastLap = true;
        }
    }
	
	public void setIsNC(boolean nc)
    {
		if(nc != isNC)
		{
			isNC = nc;
			dirtyPosition = true;
		}
	}

	public void setIsOut(boolean out)
    {
		if(out != isOut)
		{
			isOut = out;
			dirtyPosition = true;
		}
	}

	public void setLapNumber(int number)
	{
		if(number != this.lapNumber)
		{
			this.lapNumber = number;
			dirtyLapNumber = true;
		}
	}

	/**
	 * Raises dirtyLastLap, which onDraw acts on only while the last-lap section is showing.
	 */
	public void setLastLap(long lap)
	{
		if(lap != this.lastLap)
		{
			this.lastLap = lap;
			dirtyLastLap = true;
		}
	}
	
	public void setLastLapNumber(int number)
    {
		if(number != this.lastLapNumber)
		{
			this.lastLapNumber = number;
			dirtyLastLapNumber = true;
		}
	}
	
	/**
	 * Calls equals on the new name, so it must not be null. Since the stored name starts as null,
	 * the first non-null name always counts as a change.
	 */
	public void setName(String name)
	{
		if(!name.equals(this.name))
		{
			this.name = name;
			dirtyName = true;
		}
	}

    public void setOutFromPitTraining(boolean isOutFromPitTraining)
    {
        if(isOutFromPitTraining != outFromPitTraining)
        {
            outFromPitTraining = isOutFromPitTraining;
            dirtyLastLap = true;
        }
    }

	/**
	 * Any change, however small, raises dirtyPercentage, so the bar is redrawn at the next onDraw
	 * while the current-lap section is shown.
	 */
	public void setPercentage(double percentage)
	{
		if(percentage != this.percentage)
		{
			this.percentage = percentage;
			dirtyPercentage = true;
		}
	}

    /**
     * Raises dirtyPosition on any change, and sets positionChanged when first place is entered or
     * left. For example, 2 → 1 or 1 → 5 set it, while 4 → 5 clears it.
     */
    public void setPosition(int pos)
    {
        if (pos != position)
        {
        	if (pos == 1 || position == 1)
        		positionChanged = true;
        	else
        		positionChanged = false;
            position = pos;
            dirtyPosition = true;
        }
    }

    /**
     * Same null rule as setName: the argument must be non-null. Because the stored value starts as
     * null, the first call always raises dirtyQ1Q2.
     */
    public void setQ1Q2(String q1q2)
    {
        if(!q1q2.equals(this.q1q2))
        {
            this.q1q2 = q1q2;
            dirtyQ1Q2 = true;
        }
    }

	public void setRiderNumber(int number)
	{
		if(number != this.riderNumber)
		{
			this.riderNumber = number;
			dirtyRider = true;
		}
	}

	/**
	 * Switching sections raises dirtyShowCurrent, which forces a full rebuild because the
	 * lap-section background changes.
	 */
	public void setShowCurrentLap(boolean show)
	{
		if(show != this.showCurrentLap)
		{
			this.showCurrentLap = show;
			dirtyShowCurrent = true;
		}
	}

	/**
	 * Uses exact double comparison, so any change in the value raises dirtySpeed.
	 */
	public void setSpeed(double speed)
	{
		if(speed != this.speed)
		{
			this.speed = speed;
			dirtySpeed = true;
		}
	}
}
