/*
 * Draws one landscape results row for a race page as an Android View, and keeps the finished row
 * in its own off-screen bitmap (rowBitmap) between frames. A static block decodes and scales the
 * shared artwork once. It then cuts that artwork into small per-column background patches, which
 * later erase a single cell. Setters store a value and raise a per-field dirty flag only when the
 * value changes. onDraw either repaints the whole row through drawRow or repaints only the dirty
 * cells with the draw helpers, then copies rowBitmap to the screen canvas. Every coordinate is a
 * dp value times scaleFactor, converted by DeviceUtils.scaledDpToPixels, so the whole layout
 * scales as one unit.
 */
package com.sybelia.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.fennovex.sybelia2015.DataManager;
import com.fennovex.sybelia2015.DeviceUtils;
import com.fennovex.sybelia2015.SybeLiaApplication;
import com.sybelia.data.TimeFormatter;

/**
 * The row is a fixed 533 by 24 dp, both times scaleFactor. Its columns, from the left, are:
 * position badge at 0, name 25–110, arrow 113–124, rider number 126–143, diff 146–191, three
 * sector cells at 197, 243 and 291, and the final-sector and progress cell at 339. A time column
 * starts at 388 and holds lap number, lap time and speed.
 */
public class TimeListEntryRaceNewPageLandscapeView extends TimeListView {
	
    /**
     * Read once when the class loads. Every size and coordinate below is multiplied by it, so a
     * later change in DeviceUtils does not resize bitmaps already built here.
     */
    private static final float scaleFactor = DeviceUtils.getCurrentScaleFactor();
    /**
     * Applied on top of scaleFactor only to the background-style bitmaps in the static block. The
     * rider badge and the four arrow icons grow by scaleFactor alone.
     */
    private static final float densityFactor = DeviceUtils.getDefaultScale();

	/**
	 * Full-row artwork for ordinary rows. It is also the source of every default cell patch cut in
	 * the static block.
	 */
	private static final Bitmap cellBackground;
	/**
	 * Full-row artwork used in place of cellBackground when position is 1, and the source of the
	 * leader patches.
	 */
	private static final Bitmap cellHighlight;
	/**
	 * Drawn over the finished row in onDraw only while the inherited selected flag is set, and
	 * never baked into rowBitmap.
	 */
	private static final Bitmap borderOverlay;
	/**
	 * Source of timeColumnBackground, the strip behind lap number, lap time and speed.
	 */
	private static final Bitmap cellEdge;
	private static final Bitmap riderNumberBadge;
    /**
     * Arrows come as a default pair and a leader pair, so each icon matches the background it sits
     * on.
     */
    private static final Bitmap arrowUpDefault;
    private static final Bitmap arrowDownDefault;
    private static final Bitmap arrowUpLeader;
    private static final Bitmap arrowDownLeader;
    /**
     * Finished badges are chosen by whether position is 1. outBadge replaces any position badge
     * and suppresses the number.
     */
    private static final Bitmap finishedBadgeDefault;
    private static final Bitmap finishedBadgeLeader;
    private static final Bitmap outBadge;
    private static final Bitmap statusIcon;
    
    /**
     * Paints are static and shared by all rows, so editing one here changes every row.
     * Centre-aligned paints take the cell's middle x as the anchor passed to drawText.
     */
    private static final Paint positionPaint;
    private static final Paint dimTextPaint;
	/**
	 * Left-aligned so the name starts at a fixed x and any overflow runs right, where nameClipRect
	 * cuts it off.
	 */
	private static final Paint namePaint;
	private static final Paint secondaryPaint;
	/**
	 * Centre-aligned at 134 dp, the middle of the 126–143 dp rider number column.
	 */
	private static final Paint riderNumberPaint;
    private static final Paint centeredBoldPaint;
	/**
	 * timePaint serves diff, lap numbers, speed and the pit text. lapTimePaint is the smaller 10.5
	 * dp variant used only for lap times.
	 */
	private static final Paint timePaint;
	private static final Paint lapTimePaint;
	/**
	 * Drawn with no shadow, unlike the other time paints, so sector text stays plain over the fill
	 * rectangles.
	 */
	private static final Paint sectorPaint;
    /**
     * Sector fills chosen by type values 1, 2 and 3 in that order. Any other type prints the time
     * with no fill.
     */
    private static final Paint purpleSectorPaint;
    private static final Paint greenSectorPaint;
    private static final Paint yellowSectorPaint;
    /**
     * Fill for the progress bar drawn inside a sector that has no time yet.
     */
    private static final Paint indicatorPaint;
	
	/**
	 * Pixel rects built once in the static block. The source rects mark where each column sits
	 * inside the full-row artwork.
	 */
	private static final Rect arrowSourceRect;
	private static final Rect nameSourceRect;
	/**
	 * The name clip ends at 110 dp, one dp short of nameSourceRect, so name text cannot spill into
	 * the arrow column at 113 dp.
	 */
	private static final Rect nameClipRect;
	private static final Rect arrowSourceRectShort;
	private static final Rect positionSourceRect;
    /**
     * Per-column patches. Each bitmap is one dp wider and taller than the area copied into it.
     * Drawing a patch over its column erases that cell before new text is painted.
     */
    private static final Bitmap positionBadgeDefault;
    private static final Bitmap positionBadgeLeader;
	private static final Bitmap nameCellDefault;
	private static final Bitmap nameCellLeader;
	private static final Bitmap arrowCellDefault;
	private static final Bitmap arrowCellLeader;
	private static final Bitmap riderCellDefault;
	private static final Bitmap riderCellLeader;
    private static final Bitmap diffCell;
	private static final Bitmap i1Cell;
	private static final Bitmap i2Cell;
	private static final Bitmap i3Cell;
	private static final Bitmap flCell;
	/**
	 * A 144 dp strip built from cellEdge. drawRow places it whole at 388 dp, and the three lap
	 * patches below are cut from it.
	 */
	private static final Bitmap timeColumnBackground;
	private static final Bitmap lapNumberCell;
	private static final Bitmap lapTimeCell;
	private static final Bitmap speedCell;
	
    /**
     * Per-row values written only by the setters and read while drawing or through the getters.
     */
    private long gapToPrev;
    private long qualTime;
    private boolean drawQualTime;
    private boolean isInPit;
    private int gapPreviousLaps;
    private long diff;
    /**
     * arrowType is the stored value, and arrowDrawType is what drawArrow and drawRow test.
     * setArrowType keeps the two equal.
     */
    private int arrowType;
    private int arrowDrawType;
    private boolean showCurrentLap;
	/**
	 * Sector times and fill types. A time of 0 leaves the cell empty, and the type chooses the
	 * fill colour when the time is non-zero.
	 */
	private long i1Time;
	private int i1Type;
    private long i2Time;
    private int i2Type;
    private long i3Time;
    private int i3Type;
    private long flTime;
    private int flType;
    /**
     * A position of 1 switches the whole row to leader artwork. Every draw path checks it to pick
     * assets.
     */
    private int position;
    private boolean isOut;
    private boolean isFinished;
    private String riderName;
    private int riderNumber;
    private int type;
    private long lastLapTime;
    private long bestLapTime;
    /**
     * Best and last lap values keep separate dirty flags because showCurrentLap decides which pair
     * occupies the same two slots.
     */
    private boolean bestLapTimeDirty;
    private long lastLapNumber;
    private boolean lastLapNumberDirty;
    private  long bestLapNumber;
    private  boolean bestLapNumberDirty;
    /**
     * Shown in the speed slot only when non-zero.
     */
    private double speed;
    private boolean speedDirty;
    /**
     * Lap progress on a 0 to 1 scale. The last progress branch divides by 1.0 minus the third
     * limit, which fixes that scale.
     */
    private double percentage;

	/**
	 * rowCanvas draws into rowBitmap. The bitmap holds the finished row between frames, so cells
	 * that did not change need no repaint.
	 */
	private Canvas rowCanvas = null;
	private Bitmap rowBitmap;
	
	/**
	 * Dirty flags raised by the setters and cleared by the draw method that repaints the matching
	 * cell. drawRow clears all of them at once.
	 */
	private boolean positionDirty = false;
	private boolean nameDirty = false;
	private boolean lastLapTimeDirty = false;
	private boolean gapDirty = false;
	private boolean riderNumberDirty = false;
	private boolean arrowDirty = false;
	private boolean outDirty = false;
	private boolean diffDirty = false;
	private boolean i1Dirty = false;
	private boolean i2Dirty = false;
	private boolean i3Dirty = false;
	private boolean flDirty = false;
	private boolean percentageDirty = false;
	/**
	 * Raised when the row moves onto or off position 1, because that swaps every background
	 * between default and leader artwork.
	 */
	private boolean layoutDirty = false;
	private boolean showCurrentLapDirty = false;

    static {

        // The matrix scales each decoded bitmap by ratio. The result is then resized by
        // scaleFactor, and for some assets also by densityFactor.
        float ratio = DeviceUtils.getScaleRatio(SybeLiaApplication.getAppContext());

        Matrix matrix = new Matrix();

        matrix.postScale(ratio, ratio);

		// Every asset goes through the same three steps: decode the resource, copy it through the
		// matrix at ratio, then resize it. pre and col are reused as scratch for the next asset.
		Bitmap pre = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837783);
		Bitmap col = Bitmap.createBitmap(pre, 0, 0, pre.getWidth(), pre.getHeight(), matrix, true);
		// Example: a 500 px wide decode with ratio 1.0, scaleFactor 1.2 and densityFactor 1.5 ends
		// 500 × 1.2 × 1.5 = 900 px wide. The int cast drops any fraction.
		cellBackground = Bitmap.createScaledBitmap(col, (int) (col.getWidth() * scaleFactor * densityFactor),
				(int) (col.getHeight() * scaleFactor * densityFactor), true);

		pre = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837781);
		col = Bitmap.createBitmap(pre, 0, 0, pre.getWidth(), pre.getHeight(), matrix, true);
		cellHighlight = Bitmap.createScaledBitmap(col, (int)(col.getWidth() * scaleFactor * densityFactor),
				(int)(col.getHeight() * scaleFactor * densityFactor), true);

		pre = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837530);
		col = Bitmap.createBitmap(pre, 0, 0, pre.getWidth(), pre.getHeight(), matrix, true);
		borderOverlay = Bitmap.createScaledBitmap(col, (int) (col.getWidth() * scaleFactor * densityFactor),
				(int) (col.getHeight() * scaleFactor * densityFactor), true);

        pre = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837784);
		col = Bitmap.createBitmap(pre, 0, 0, pre.getWidth(), pre.getHeight(), matrix, true);
		cellEdge = Bitmap.createScaledBitmap(col, (int) (col.getWidth() * scaleFactor * densityFactor),
                (int) (col.getHeight() * scaleFactor * densityFactor), true);
		
		pre = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837523);
		col = Bitmap.createBitmap(pre, 0, 0, pre.getWidth(), pre.getHeight(), matrix, true);
		// The rider badge and the four arrows below skip densityFactor, so they size with
		// scaleFactor alone.
		riderNumberBadge = Bitmap.createScaledBitmap(col, (int)(col.getWidth() * scaleFactor),
				(int)(col.getHeight() * scaleFactor), true);
		
        pre = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837516);
		col = Bitmap.createBitmap(pre, 0, 0, pre.getWidth(), pre.getHeight(), matrix, true);
		arrowUpDefault = Bitmap.createScaledBitmap(col, (int)(col.getWidth() * scaleFactor),
				(int)(col.getHeight() * scaleFactor), true);
		
		pre = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837513);
		col = Bitmap.createBitmap(pre, 0, 0, pre.getWidth(), pre.getHeight(), matrix, true);
		arrowDownDefault = Bitmap.createScaledBitmap(col, (int)(col.getWidth() * scaleFactor),
				(int)(col.getHeight() * scaleFactor), true);
		
		pre = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837517);
		col = Bitmap.createBitmap(pre, 0, 0, pre.getWidth(), pre.getHeight(), matrix, true);
		arrowUpLeader = Bitmap.createScaledBitmap(col, (int)(col.getWidth() * scaleFactor),
				(int)(col.getHeight() * scaleFactor), true);
		
		pre = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837514);
		col = Bitmap.createBitmap(pre, 0, 0, pre.getWidth(), pre.getHeight(), matrix, true);
		arrowDownLeader = Bitmap.createScaledBitmap(col, (int)(col.getWidth() * scaleFactor),
				(int)(col.getHeight() * scaleFactor), true);
		
		pre = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837558);
		col = Bitmap.createBitmap(pre, 0, 0, pre.getWidth(), pre.getHeight(), matrix, true);
		// The finished and out badges, and statusIcon below, use both factors like the full-row
		// artwork, so they line up over the badge column.
		finishedBadgeDefault = Bitmap.createScaledBitmap(col, (int)(col.getWidth() * scaleFactor * densityFactor),
                (int)(col.getHeight() * scaleFactor * densityFactor), true);
		
		pre = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837556);
		col = Bitmap.createBitmap(pre, 0, 0, pre.getWidth(), pre.getHeight(), matrix, true);
		finishedBadgeLeader = Bitmap.createScaledBitmap(col, (int)(col.getWidth() * scaleFactor * densityFactor),
                (int)(col.getHeight() * scaleFactor * densityFactor), true);
		
		pre = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837815);
		col = Bitmap.createBitmap(pre, 0, 0, pre.getWidth(), pre.getHeight(), matrix, true);
		outBadge = Bitmap.createScaledBitmap(col, (int)(col.getWidth() * scaleFactor * densityFactor),
                (int)(col.getHeight() * scaleFactor * densityFactor), true);

        pre = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837778);
		col = Bitmap.createBitmap(pre, 0, 0, pre.getWidth(), pre.getHeight(), matrix, true);
		statusIcon = Bitmap.createScaledBitmap(col, (int)(col.getWidth() * scaleFactor * densityFactor),
                (int)(col.getHeight() * scaleFactor * densityFactor), true);

		// Text sizes, each times scaleFactor: 15 dp for position, 13.5 dp for names and times, 13
		// dp for sector times, 11 dp for rider numbers and 10.5 dp for lap times.
		positionPaint = new Paint();
        positionPaint.setAntiAlias(true);
        positionPaint.setTextSize(DeviceUtils.scaledDpToPixels(15.0f * scaleFactor, SybeLiaApplication.getAppContext()));
        positionPaint.setTextAlign(Paint.Align.CENTER);
        positionPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099757));
        
        dimTextPaint = new Paint();
        dimTextPaint.setAntiAlias(true);
        dimTextPaint.setTextSize(DeviceUtils.scaledDpToPixels(15.0f * scaleFactor, SybeLiaApplication.getAppContext()));
        dimTextPaint.setTextAlign(Paint.Align.CENTER);
        // dimTextPaint shares positionPaint's size and alignment but takes its colour from the
        // resource also used for shadows and rider-number text.
        dimTextPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099648));

		namePaint = new Paint();
		namePaint.setAntiAlias(true);
		namePaint.setTextSize(DeviceUtils.scaledDpToPixels(13.5f * scaleFactor, SybeLiaApplication.getAppContext()));
		namePaint.setTextAlign(Paint.Align.LEFT);
        namePaint.setTypeface(Typeface.DEFAULT_BOLD);
		namePaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099749));
		// A shadow offset one pixel right and one pixel down, with a 1.5 radius, drawn in the same
		// colour resource as the dim and secondary text.
		namePaint.setShadowLayer(1.5f, 1, 1, SybeLiaApplication.getAppContext().getResources().getColor(2131099648));

		secondaryPaint = new Paint();
		secondaryPaint.setAntiAlias(true);
		secondaryPaint.setTextSize(DeviceUtils.scaledDpToPixels(13.5f * scaleFactor, SybeLiaApplication.getAppContext()));
		secondaryPaint.setTextAlign(Paint.Align.LEFT);
        secondaryPaint.setTypeface(Typeface.DEFAULT_BOLD);
		secondaryPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099648));
		
		riderNumberPaint = new Paint();
		riderNumberPaint.setAntiAlias(true);
		riderNumberPaint.setTextSize(DeviceUtils.scaledDpToPixels(11.0f * scaleFactor, SybeLiaApplication.getAppContext()));
		riderNumberPaint.setTextAlign(Paint.Align.CENTER);
        riderNumberPaint.setTypeface(Typeface.DEFAULT_BOLD);
		riderNumberPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099648));
		
        centeredBoldPaint = new Paint();
        centeredBoldPaint.setAntiAlias(true);
        centeredBoldPaint.setTextSize(DeviceUtils.scaledDpToPixels(13.5f * scaleFactor, SybeLiaApplication.getAppContext()));
        centeredBoldPaint.setTextAlign(Paint.Align.CENTER);
        centeredBoldPaint.setTypeface(Typeface.DEFAULT_BOLD);
        centeredBoldPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099749));
        centeredBoldPaint.setShadowLayer(1.5f, 1, 1, SybeLiaApplication.getAppContext().getResources().getColor(2131099648));
		
		timePaint = new Paint();
		timePaint.setAntiAlias(true);
		timePaint.setTextSize(DeviceUtils.scaledDpToPixels(13.5f * scaleFactor, SybeLiaApplication.getAppContext()));
		timePaint.setTextAlign(Paint.Align.CENTER);
        timePaint.setTypeface(Typeface.DEFAULT_BOLD);
		timePaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099749));
		timePaint.setShadowLayer(1.5f, 1, 1, SybeLiaApplication.getAppContext().getResources().getColor(2131099648));

		lapTimePaint = new Paint();
		lapTimePaint.setAntiAlias(true);
		lapTimePaint.setTextSize(DeviceUtils.scaledDpToPixels(10.5f * scaleFactor, SybeLiaApplication.getAppContext()));
		lapTimePaint.setTextAlign(Paint.Align.CENTER);
        lapTimePaint.setTypeface(Typeface.DEFAULT_BOLD);
		lapTimePaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099749));
		lapTimePaint.setShadowLayer(1.5f, 1, 1, SybeLiaApplication.getAppContext().getResources().getColor(2131099648));

		sectorPaint = new Paint();
		sectorPaint.setAntiAlias(true);
		sectorPaint.setTextSize(DeviceUtils.scaledDpToPixels(13.0f * scaleFactor, SybeLiaApplication.getAppContext()));
		sectorPaint.setTextAlign(Paint.Align.CENTER);
		sectorPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099749));

        // The fill paints only set a colour, so drawRect uses Paint's default fill style with
        // them.
        purpleSectorPaint = new Paint();
        purpleSectorPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099720));

        greenSectorPaint = new Paint();
        greenSectorPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099756));

        yellowSectorPaint = new Paint();
        yellowSectorPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099694));

        indicatorPaint = new Paint();
        indicatorPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099651));

        // arrowSourceRect is the top-left 20 dp square. The static block also uses it to cut the
        // two position badges.
        arrowSourceRect = new Rect(0,0, DeviceUtils.scaledDpToPixels(20.0f * scaleFactor, SybeLiaApplication.getAppContext()),
                DeviceUtils.scaledDpToPixels(20.0f * scaleFactor, SybeLiaApplication.getAppContext()));
		nameSourceRect = new Rect(DeviceUtils.scaledDpToPixels(25.0f * scaleFactor, SybeLiaApplication.getAppContext()), 0,
                DeviceUtils.scaledDpToPixels(111.0f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20.0f * scaleFactor, SybeLiaApplication.getAppContext()));
        nameClipRect = new Rect(DeviceUtils.scaledDpToPixels(25.0f * scaleFactor, SybeLiaApplication.getAppContext()), 0,
                DeviceUtils.scaledDpToPixels(110.0f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20.0f * scaleFactor, SybeLiaApplication.getAppContext()));
		// arrowSourceRectShort covers 113 to 124 dp, the arrow column drawn over by drawArrow.
		arrowSourceRectShort = new Rect(DeviceUtils.scaledDpToPixels(113.0f * scaleFactor, SybeLiaApplication.getAppContext()), 0,
                DeviceUtils.scaledDpToPixels(124.0f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20.0f * scaleFactor, SybeLiaApplication.getAppContext()));
		// positionSourceRect covers 126 to 143 dp, which is the rider number column despite its
		// name.
		positionSourceRect = new Rect(DeviceUtils.scaledDpToPixels(126.0f * scaleFactor, SybeLiaApplication.getAppContext()), 0,
                DeviceUtils.scaledDpToPixels(143.0f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20.0f * scaleFactor, SybeLiaApplication.getAppContext()));
		// Go by dp range rather than name when matching these rects to patches: 146–191 feeds
		// diffCell, 197–242 feeds i1Cell, 243–290 feeds i2Cell, 291–338 feeds i3Cell, and 339–384
		// feeds flCell. Each range is the column its patch is drawn back onto.
		Rect i1SourceRect = new Rect(DeviceUtils.scaledDpToPixels(146.0f * scaleFactor, SybeLiaApplication.getAppContext()), 0,
                DeviceUtils.scaledDpToPixels(191.0f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20.0f * scaleFactor, SybeLiaApplication.getAppContext()));
        Rect i2SourceRect = new Rect(DeviceUtils.scaledDpToPixels(197.0f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(0.0f * scaleFactor, SybeLiaApplication.getAppContext()),
                DeviceUtils.scaledDpToPixels(242.0f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20.0f * scaleFactor, SybeLiaApplication.getAppContext()));
        Rect i3SourceRect = new Rect(DeviceUtils.scaledDpToPixels(243.0f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(0.0f * scaleFactor, SybeLiaApplication.getAppContext()),
                DeviceUtils.scaledDpToPixels(290.0f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20.0f * scaleFactor, SybeLiaApplication.getAppContext()));
        Rect flSourceRect = new Rect(DeviceUtils.scaledDpToPixels(291.0f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(0.0f * scaleFactor, SybeLiaApplication.getAppContext()),
                DeviceUtils.scaledDpToPixels(338.0f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20.0f * scaleFactor, SybeLiaApplication.getAppContext()));
        Rect percentageSourceRect = new Rect(DeviceUtils.scaledDpToPixels(339.0f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(0.0f * scaleFactor, SybeLiaApplication.getAppContext()),
                DeviceUtils.scaledDpToPixels(384.0f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20.0f * scaleFactor, SybeLiaApplication.getAppContext()));
		// The time-column rects are relative to timeColumnBackground, not to the row. Their 0–46,
		// 49–94 and 97–142 dp ranges become the lap number, lap time and speed patches. Those are
		// drawn at 388, 437 and 485 dp, that is 388 plus 0, 49 and 97.
		Rect timeColumnSourceRect = new Rect(0,0, DeviceUtils.scaledDpToPixels(143.0f * scaleFactor, SybeLiaApplication.getAppContext()), 
				DeviceUtils.scaledDpToPixels(20.0f * scaleFactor, SybeLiaApplication.getAppContext()));
        Rect lapNumberSourceRect = new Rect(DeviceUtils.scaledDpToPixels(0.0f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(0.0f * scaleFactor, SybeLiaApplication.getAppContext()),
                DeviceUtils.scaledDpToPixels(46.0f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20.0f * scaleFactor, SybeLiaApplication.getAppContext()));
        Rect lapTimeSourceRect = new Rect(DeviceUtils.scaledDpToPixels(49.0f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(0.0f * scaleFactor, SybeLiaApplication.getAppContext()),
                DeviceUtils.scaledDpToPixels(94.0f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20.0f * scaleFactor, SybeLiaApplication.getAppContext()));
        Rect speedSourceRect = new Rect(DeviceUtils.scaledDpToPixels(97.0f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(0.0f * scaleFactor, SybeLiaApplication.getAppContext()),
                DeviceUtils.scaledDpToPixels(142.0f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20.0f * scaleFactor, SybeLiaApplication.getAppContext()));
		
		// One canvas is pointed at each new bitmap in turn with setBitmap, so each drawBitmap
		// lands in the bitmap set just before it.
		Canvas tempCanvas = new Canvas();

        // New patch bitmaps start transparent. The 21 dp height leaves a one dp transparent band
        // below the 20 dp copied area.
        positionBadgeDefault = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(21.0f * scaleFactor, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(21.0f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
		tempCanvas.setBitmap(positionBadgeDefault);
		// Source and destination are the same rect, so this is an unscaled copy of the row's left
		// 20 dp square.
		tempCanvas.drawBitmap(cellBackground, arrowSourceRect, arrowSourceRect, defaultPaint);

        positionBadgeLeader = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(21.0f * scaleFactor, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(21.0f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
		tempCanvas.setBitmap(positionBadgeLeader);
		tempCanvas.drawBitmap(cellHighlight, arrowSourceRect, arrowSourceRect, defaultPaint);
		
		nameCellDefault = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(87.0f * scaleFactor, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(21.0f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
		tempCanvas.setBitmap(nameCellDefault);
		// nameSourceRect spans 25 to 111 dp, which is 86 dp, and the target is 86 dp wide, so the
		// copy is one to one.
		Rect targetNameRect = new Rect(0,0, DeviceUtils.scaledDpToPixels(86.0f * scaleFactor, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(20.0f * scaleFactor, SybeLiaApplication.getAppContext()));
		tempCanvas.drawBitmap(cellBackground, nameSourceRect, targetNameRect, defaultPaint);
		
		nameCellLeader = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(87.0f * scaleFactor, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(21.0f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
		tempCanvas.setBitmap(nameCellLeader);
		tempCanvas.drawBitmap(cellHighlight, nameSourceRect, targetNameRect, defaultPaint);
		
		arrowCellDefault = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(12.0f * scaleFactor, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(21.0f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
		tempCanvas.setBitmap(arrowCellDefault);
		Rect targetArrowRect = new Rect(0,0, DeviceUtils.scaledDpToPixels(11.0f * scaleFactor, SybeLiaApplication.getAppContext()),
                DeviceUtils.scaledDpToPixels(20.0f * scaleFactor, SybeLiaApplication.getAppContext()));
        // Example: 124 − 113 = 11 dp of source into an 11 dp target, so the arrow patch is not
        // stretched.
        tempCanvas.drawBitmap(cellBackground, arrowSourceRectShort, targetArrowRect, defaultPaint);
		
		arrowCellLeader = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(12.0f * scaleFactor, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(21.0f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
		tempCanvas.setBitmap(arrowCellLeader);
		tempCanvas.drawBitmap(cellHighlight, arrowSourceRectShort, targetArrowRect, defaultPaint);

        // This patch is drawn back at 126 dp by drawRiderNumber, under the rider number badge.
        riderCellDefault = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(21.0f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
		tempCanvas.setBitmap(riderCellDefault);
		Rect targetPositionRect = new Rect(0,0, DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, SybeLiaApplication.getAppContext()),
                DeviceUtils.scaledDpToPixels(20.0f * scaleFactor, SybeLiaApplication.getAppContext()));
		tempCanvas.drawBitmap(cellBackground, positionSourceRect, targetPositionRect, defaultPaint);
		
		riderCellLeader = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(21.0f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
		tempCanvas.setBitmap(riderCellLeader);
		tempCanvas.drawBitmap(cellHighlight, positionSourceRect, targetPositionRect, defaultPaint);
		
		diffCell = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(46.0f * scaleFactor, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(21.0f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
		tempCanvas.setBitmap(diffCell);
		// diffCell copies the 146–191 dp strip, and drawDiff places it back at 146 dp so it lines
		// up with the artwork around it.
		Rect targetDiffRect = new Rect(0,0, DeviceUtils.scaledDpToPixels(45.0f * scaleFactor, SybeLiaApplication.getAppContext()),
                DeviceUtils.scaledDpToPixels(20.0f * scaleFactor, SybeLiaApplication.getAppContext()));
		tempCanvas.drawBitmap(cellBackground, i1SourceRect, targetDiffRect, defaultPaint);
		
		i1Cell = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(46.0f * scaleFactor, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(21.0f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
		tempCanvas.setBitmap(i1Cell);
		Rect targetI1Rect = new Rect(0,0, DeviceUtils.scaledDpToPixels(45.0f * scaleFactor, SybeLiaApplication.getAppContext()),
                DeviceUtils.scaledDpToPixels(20.0f * scaleFactor, SybeLiaApplication.getAppContext()));
		// The 197–242 dp strip, redrawn at 197 dp by drawI1. Widths match at 45 dp.
		tempCanvas.drawBitmap(cellBackground, i2SourceRect, targetI1Rect, defaultPaint);
		
		i2Cell = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(48.0f * scaleFactor, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(21.0f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
		tempCanvas.setBitmap(i2Cell);
		Rect targetI2Rect = new Rect(0,0, DeviceUtils.scaledDpToPixels(47.0f * scaleFactor, SybeLiaApplication.getAppContext()),
                DeviceUtils.scaledDpToPixels(20.0f * scaleFactor, SybeLiaApplication.getAppContext()));
		// 290 − 243 = 47 dp of source into a 47 dp target, drawn back at 243 dp by drawI2 and
		// drawPercentage.
		tempCanvas.drawBitmap(cellBackground, i3SourceRect, targetI2Rect, defaultPaint);
		
		i3Cell = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(48.0f * scaleFactor, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(21.0f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
		tempCanvas.setBitmap(i3Cell);
		Rect targetI3Rect = new Rect(0,0, DeviceUtils.scaledDpToPixels(47.0f * scaleFactor, SybeLiaApplication.getAppContext()),
                DeviceUtils.scaledDpToPixels(20.0f * scaleFactor, SybeLiaApplication.getAppContext()));
		// The 291–338 dp strip into a 47 dp target, drawn back at 291 dp by drawI3 and
		// drawPercentage.
		tempCanvas.drawBitmap(cellBackground, flSourceRect, targetI3Rect, defaultPaint);
		
		flCell = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(46.0f * scaleFactor, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(21.0f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
		tempCanvas.setBitmap(flCell);
		Rect targetFLRect = new Rect(0,0, DeviceUtils.scaledDpToPixels(45.0f * scaleFactor, SybeLiaApplication.getAppContext()),
                DeviceUtils.scaledDpToPixels(20.0f * scaleFactor, SybeLiaApplication.getAppContext()));
		// flCell copies the 339–384 dp strip. Both drawFLTime and the last progress branch draw it
		// at 339 dp.
		tempCanvas.drawBitmap(cellBackground, percentageSourceRect, targetFLRect, defaultPaint);
		
		timeColumnBackground = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(144.0f * scaleFactor, SybeLiaApplication.getAppContext()),
                DeviceUtils.scaledDpToPixels(21.0f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
		tempCanvas.setBitmap(timeColumnBackground);
		Rect timeColumnTargetRect = new Rect(0,0, DeviceUtils.scaledDpToPixels(143.0f * scaleFactor, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(20.0f * scaleFactor, SybeLiaApplication.getAppContext()));
		// timeColumnBackground must be filled before the three patches below, because they are cut
		// from it rather than from full-row artwork.
		tempCanvas.drawBitmap(cellEdge, timeColumnSourceRect, timeColumnTargetRect, defaultPaint);
		
		lapNumberCell = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(47.0f * scaleFactor, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(21.0f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
		tempCanvas.setBitmap(lapNumberCell);
        Rect targetLapNumberRect = new Rect(0,0, DeviceUtils.scaledDpToPixels(46.0f * scaleFactor, SybeLiaApplication.getAppContext()),
                DeviceUtils.scaledDpToPixels(20.0f * scaleFactor, SybeLiaApplication.getAppContext()));
		// The source is timeColumnBackground, so these patches carry the time-column look and not
		// the row artwork.
		tempCanvas.drawBitmap(timeColumnBackground, lapNumberSourceRect, targetLapNumberRect, defaultPaint);
		
		lapTimeCell = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(46.0f * scaleFactor, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(21.0f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
		tempCanvas.setBitmap(lapTimeCell);
		Rect targetLapTimeRect = new Rect(0,0, DeviceUtils.scaledDpToPixels(45.0f * scaleFactor, SybeLiaApplication.getAppContext()),
                DeviceUtils.scaledDpToPixels(20.0f * scaleFactor, SybeLiaApplication.getAppContext()));
		tempCanvas.drawBitmap(timeColumnBackground, lapTimeSourceRect, targetLapTimeRect, defaultPaint);
		
		speedCell = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(46.0f * scaleFactor, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(21.0f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
		tempCanvas.setBitmap(speedCell);
		Rect targetSpeedRect = new Rect(0,0, DeviceUtils.scaledDpToPixels(45.0f * scaleFactor, SybeLiaApplication.getAppContext()),
                DeviceUtils.scaledDpToPixels(20.0f * scaleFactor, SybeLiaApplication.getAppContext()));
		tempCanvas.drawBitmap(timeColumnBackground, speedSourceRect, targetSpeedRect, defaultPaint);
	}

	/**
	 * redraw starts true, so the first onDraw takes the full drawRow path. The two other flags are
	 * reset even though field defaults are already false.
	 */
	public TimeListEntryRaceNewPageLandscapeView(Context context) {
		super(context);
		
		redraw = true;
		layoutDirty = false;
        showCurrentLapDirty = false;

		// rowBitmap has exactly the size onMeasure reports, 533 by 24 dp times scaleFactor, so
		// onDraw can copy it at 0,0 with no scaling.
		rowBitmap = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(533.0f * scaleFactor, getContext()),
                DeviceUtils.scaledDpToPixels(24.0f * scaleFactor, getContext()), Bitmap.Config.ARGB_8888);
		rowCanvas = new Canvas(rowBitmap);
		// Opaque black first, then the row artwork one dp down, which leaves a one dp black line
		// at the top.
		rowCanvas.drawARGB(255, 0, 0, 0);
		rowCanvas.drawBitmap(cellBackground, 0, DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), defaultPaint);
	}

	/**
	 * Same setup as the single-argument constructor. A change to row sizing has to be repeated in
	 * all three constructors.
	 */
	public TimeListEntryRaceNewPageLandscapeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		redraw = true;
		layoutDirty = false;
        showCurrentLapDirty = false;

		rowBitmap = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(533.0f * scaleFactor, getContext()),
                DeviceUtils.scaledDpToPixels(24.0f * scaleFactor, getContext()), Bitmap.Config.ARGB_8888);
		rowCanvas = new Canvas(rowBitmap);
		rowCanvas.drawARGB(255, 0, 0, 0);
		rowCanvas.drawBitmap(cellBackground, 0, DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), defaultPaint);
	}

	/**
	 * The third copy of the constructor setup; keep it in step with the other two.
	 */
	public TimeListEntryRaceNewPageLandscapeView(Context context, AttributeSet attrs,
												 int defStyle) {
		super(context, attrs, defStyle);
		
		redraw = true;
		layoutDirty = false;
        showCurrentLapDirty = false;

		rowBitmap = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(533.0f * scaleFactor, getContext()),
                DeviceUtils.scaledDpToPixels(24.0f * scaleFactor, getContext()), Bitmap.Config.ARGB_8888);
		rowCanvas = new Canvas(rowBitmap);
		rowCanvas.drawARGB(255, 0, 0, 0);
		rowCanvas.drawBitmap(cellBackground, 0, DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), defaultPaint);
	}
	
	/**
	 * Erases the arrow column with the patch the caller passes, which is the leader or default
	 * patch. The icon set is chosen here from position. arrowDrawType 1 draws up, 2 draws down,
	 * and any other value leaves the column blank.
	 */
	private void drawArrow(Bitmap arrowBg) {
        rowCanvas.drawBitmap(arrowBg, DeviceUtils.scaledDpToPixels(113.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), defaultPaint);

		if(position == 1){
			if(arrowDrawType == 1){
                // Icons sit at 114 dp, one dp inside the column, and 8 dp down so they are
                // vertically centred in the cell.
                rowCanvas.drawBitmap(arrowUpLeader, DeviceUtils.scaledDpToPixels(114.0f * scaleFactor, getContext()),
                        DeviceUtils.scaledDpToPixels(8.0f * scaleFactor, getContext()), defaultPaint);
			} else if(arrowDrawType == 2){
                rowCanvas.drawBitmap(arrowDownLeader, DeviceUtils.scaledDpToPixels(114.0f * scaleFactor, getContext()),
                        DeviceUtils.scaledDpToPixels(8.0f * scaleFactor, getContext()), defaultPaint);
			}
		} else {
			if(arrowDrawType == 1){
                rowCanvas.drawBitmap(arrowUpDefault, DeviceUtils.scaledDpToPixels(114.0f * scaleFactor, getContext()),
                        DeviceUtils.scaledDpToPixels(8.0f * scaleFactor, getContext()), defaultPaint);
			} else if(arrowDrawType == 2){
                rowCanvas.drawBitmap(arrowDownDefault, DeviceUtils.scaledDpToPixels(114.0f * scaleFactor, getContext()),
                        DeviceUtils.scaledDpToPixels(8.0f * scaleFactor, getContext()), defaultPaint);
			}
		}

		// Cleared even when no icon was drawn, because the patch alone has already erased the old
		// one.
		arrowDirty = false;
	}
	
	/**
	 * Restricts drawing to nameClipRect so a long name is cut at 110 dp. It then paints the patch
	 * and the text and resets the clip.
	 */
	private void drawName(Bitmap nameBg, Paint textPaint) {
        rowCanvas.clipRect(nameClipRect, Region.Op.REPLACE);

        rowCanvas.drawBitmap(nameBg, DeviceUtils.scaledDpToPixels(25.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), defaultPaint);
        // riderName is only assigned by setName, which must have run with a name before this
        // draws.
        rowCanvas.drawText(riderName, DeviceUtils.scaledDpToPixels(29.0f * scaleFactor, getContext()),
                DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, getContext()), textPaint);
		
		// Without this reset, every later cell drawn on rowCanvas would be clipped away outside
		// the name column.
		rowCanvas.clipRect(0.0f, 0.0f, rowBitmap.getWidth(), rowBitmap.getHeight(), Region.Op.REPLACE);
		nameDirty = false;
	}
	
	/**
	 * Out takes precedence: only outBadge is drawn, with no number. Otherwise the finished badge
	 * or the plain badge is drawn, in its leader version when position is 1, and the formatted
	 * position is centred at 11 dp.
	 */
	private void drawPosition(Paint textPaint) {
		if(isOut){
			rowCanvas.drawBitmap(outBadge, 0, DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), defaultPaint);
		} else {
			if(isFinished){
				if(position == 1){
					rowCanvas.drawBitmap(finishedBadgeLeader, 0, DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), defaultPaint);
				} else {
					rowCanvas.drawBitmap(finishedBadgeDefault, 0, DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), defaultPaint);
				}
			} else {
				if(position == 1){
					rowCanvas.drawBitmap(positionBadgeLeader, 0, DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), defaultPaint);
				} else {
					rowCanvas.drawBitmap(positionBadgeDefault, 0, DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), defaultPaint);
				}
			}
            // The badge goes first so the number lands on top of it. formatOptionalInteger decides
            // the text for the current position value.
            rowCanvas.drawText(TimeFormatter.formatOptionalInteger(position), DeviceUtils.scaledDpToPixels(11.0f * scaleFactor, getContext()),
                    DeviceUtils.scaledDpToPixels(17.5f * scaleFactor, getContext()), textPaint);
		}
		
		positionDirty = false;
	}
	
	/**
	 * Draws the patch, then the badge 3 dp lower, then the number centred at 134 dp. Drawing in
	 * another order would hide the number under the badge.
	 */
	private void drawRiderNumber(Bitmap riderBg) {
		rowCanvas.drawBitmap(riderBg, DeviceUtils.scaledDpToPixels(126.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), defaultPaint);
		rowCanvas.drawBitmap(riderNumberBadge, DeviceUtils.scaledDpToPixels(126.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()), defaultPaint);
		rowCanvas.drawText(TimeFormatter.formatInteger(riderNumber), DeviceUtils.scaledDpToPixels(134.0f * scaleFactor, getContext()),
				DeviceUtils.scaledDpToPixels(16.5f * scaleFactor, getContext()), riderNumberPaint);
		
		riderNumberDirty = false;
	}
	
	/**
	 * The patch is always drawn, so a diff that falls to zero or below clears the old text. Only
	 * positive diffs print, formatted with a sign.
	 */
	private void drawDiff() {
		rowCanvas.drawBitmap(diffCell, DeviceUtils.scaledDpToPixels(146.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), defaultPaint);
		
		if(diff > 0)
			rowCanvas.drawText(TimeFormatter.formatSignedTime(diff), DeviceUtils.scaledDpToPixels(168.5f * scaleFactor, getContext()),
                    DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, getContext()), timePaint);

		diffDirty = false;
	}

	/**
	 * Draws the patch, then an optional fill for type 1, 2 or 3, then the time centred at 219 dp.
	 * A time of 0 leaves only the patch, which empties the cell.
	 */
	private void drawI1() {
		rowCanvas.drawBitmap(i1Cell, DeviceUtils.scaledDpToPixels(197.0f * scaleFactor, getContext()),
                DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), defaultPaint);
		
        if(i1Time != 0){
			
			switch(i1Type){
			case 1:
				// The fill covers 197 to 241 dp across and 4 to 18 dp down, inside the cell's 1 to
				// 21 dp band, so a thin patch border shows around it.
				rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(197.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
						DeviceUtils.scaledDpToPixels(241.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), purpleSectorPaint);
				break;
			case 2:
				rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(197.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
						DeviceUtils.scaledDpToPixels(241.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), greenSectorPaint);
				break;
			case 3:
				rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(197.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
						DeviceUtils.scaledDpToPixels(241.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), yellowSectorPaint);
				break;
			}

			// Text is drawn after the fill so the time stays readable on top of the colour.
			rowCanvas.drawText(TimeFormatter.formatTime(i1Time), DeviceUtils.scaledDpToPixels(219.0f * scaleFactor, getContext()),
					DeviceUtils.scaledDpToPixels(16.0f * scaleFactor, getContext()), sectorPaint);
		}
		
		i1Dirty = false;
	}

	/**
	 * The drawI1 pattern moved to the 243 dp cell, with the fill ending at 289 dp and the text
	 * centred at 266 dp.
	 */
	private void drawI2() {
		rowCanvas.drawBitmap(i2Cell, DeviceUtils.scaledDpToPixels(243.0f * scaleFactor, getContext()),
                DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), defaultPaint);
		
		if(i2Time != 0){
            switch(i2Type){
			case 1:
				rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(243.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
						DeviceUtils.scaledDpToPixels(289.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), purpleSectorPaint);
				break;
			case 2:
				rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(243.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
						DeviceUtils.scaledDpToPixels(289.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), greenSectorPaint);
				break;
			case 3:
				rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(243.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
						DeviceUtils.scaledDpToPixels(289.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), yellowSectorPaint);
                break;
            }

			rowCanvas.drawText(TimeFormatter.formatTime(i2Time), DeviceUtils.scaledDpToPixels(266.0f * scaleFactor, getContext()),
					DeviceUtils.scaledDpToPixels(16.0f * scaleFactor, getContext()), sectorPaint);
		}
		
		i2Dirty = false;
	}

	/**
	 * The drawI1 pattern at 291 dp, with the fill ending at 337 dp and the text centred at 314 dp.
	 */
	private void drawI3() {
		rowCanvas.drawBitmap(i3Cell, DeviceUtils.scaledDpToPixels(291.0f * scaleFactor, getContext()),
                DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), defaultPaint);
		
		if(i3Time != 0){
			
			switch(i3Type){
			case 1:
				rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(291.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
						DeviceUtils.scaledDpToPixels(337.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), purpleSectorPaint);
				break;
			case 2:
				rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(291.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
						DeviceUtils.scaledDpToPixels(337.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), greenSectorPaint);
				break;
			case 3:
				rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(291.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
						DeviceUtils.scaledDpToPixels(337.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), yellowSectorPaint);
				break;
			}

            rowCanvas.drawText(TimeFormatter.formatTime(i3Time), DeviceUtils.scaledDpToPixels(314.0f * scaleFactor, getContext()),
                    DeviceUtils.scaledDpToPixels(16.0f * scaleFactor, getContext()), sectorPaint);
		}
		
		i3Dirty = false;
	}

	/**
	 * The drawI1 pattern at 339 dp, with the fill ending at 383 dp and the text centred at 361 dp.
	 * The last progress branch shares this cell.
	 */
	private void drawFLTime() {
		rowCanvas.drawBitmap(flCell, DeviceUtils.scaledDpToPixels(339.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), defaultPaint);
		
		if(flTime != 0){
			
			switch(flType){
			case 1:
				rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(339.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
						DeviceUtils.scaledDpToPixels(383.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), purpleSectorPaint);
				break;
			case 2:
				rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(339.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
						DeviceUtils.scaledDpToPixels(383.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), greenSectorPaint);
				break;
			case 3:
				rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(339.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
						DeviceUtils.scaledDpToPixels(383.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), yellowSectorPaint);
				break;
			}

			rowCanvas.drawText(TimeFormatter.formatTime(flTime), DeviceUtils.scaledDpToPixels(361.0f * scaleFactor, getContext()),
					DeviceUtils.scaledDpToPixels(16.0f * scaleFactor, getContext()), sectorPaint);
		}
		
		flDirty = false;
	}
	
	// draws the lap progress bar inside the sector the rider is currently in
	private void drawPercentage(){
		// The three DataManager values serve as cumulative sector boundaries on the same 0 to 1
		// scale as percentage. They must rise in order for the branches below to split the lap.
		double i1Limit = (double)DataManager.getInstance().getLatitude();
		double i2Limit = (double)DataManager.getInstance().getLongitude();
		double i3Limit = (double)DataManager.getInstance().getAltitude();

		
		// Before the first boundary nothing is drawn. The first sector gets no bar in either
		// drawPercentage or drawRow.
		if(percentage < i1Limit){
			
		} else if(percentage >= i1Limit && percentage < i2Limit){
			
			// The bar shows only while the sector has no time. Once i2Time is set, the cell shows
			// the time and this branch draws nothing.
			if(i2Time == 0){

                // The patch is redrawn first so a bar that got shorter leaves no trace of the
                // longer one.
                rowCanvas.drawBitmap(i2Cell, DeviceUtils.scaledDpToPixels(243.0f * scaleFactor, getContext()),
                        DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), defaultPaint);

				// Example: limits 0.3 and 0.6 with percentage 0.45 give (0.15 / 0.3) × 46 = 23 dp,
				// so the bar runs from 243 to 266 dp, half the cell.
				double sectorSize = ((percentage - i1Limit) / (i2Limit - i1Limit)) * 46.0;
                rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(243.0f * scaleFactor, getContext()),
                        DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
                        DeviceUtils.scaledDpToPixels((float)((243.0 + sectorSize) * scaleFactor), getContext()),
                        DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), indicatorPaint);
			}
			
		} else if(percentage >= i2Limit && percentage < i3Limit){
			
			// Same rule for the third sector: the bar shows only while i3Time is 0, scaled from
			// the second to the third limit.
			if(i3Time == 0){
				double sectorSize = ((percentage - i2Limit) / (i3Limit - i2Limit)) * 46.0;

                rowCanvas.drawBitmap(i3Cell, DeviceUtils.scaledDpToPixels(291.0f * scaleFactor, getContext()),
                        DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), defaultPaint);

                rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(291.0f * scaleFactor, getContext()),
                        DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
                        DeviceUtils.scaledDpToPixels((float)((291.0 + sectorSize) * scaleFactor), getContext()),
                        DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), indicatorPaint);
			}
			
		} else if(percentage >= i3Limit){
			if(flTime == 0){
				// The last stretch runs from the third limit to 1.0 and scales to 44 dp rather
				// than 46. Example: a limit of 0.8 with percentage 0.9 gives (0.1 / 0.2) × 44 = 22
				// dp, so the bar ends at 361 dp.
				double sectorSize = ((percentage - i3Limit) / (1.0 - i3Limit)) * 44.0;

                rowCanvas.drawBitmap(flCell, DeviceUtils.scaledDpToPixels(339.0f * scaleFactor, getContext()),
                        DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), defaultPaint);

                rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(339.0f * scaleFactor, getContext()),
                        DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
                        DeviceUtils.scaledDpToPixels((float)((339.0 + sectorSize) * scaleFactor), getContext()),
                        DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), indicatorPaint);
			}
		}
		
		// Cleared on every path, including the first-sector path that draws nothing.
		percentageDirty = false;
	}

	/**
	 * Repaints every cell from scratch. It fills black, draws the leader or default full-row
	 * artwork, draws all text and fills in column order, and finally clears every dirty flag. The
	 * full artwork already contains each column's background, so no per-cell patches are drawn
	 * here.
	 */
	private void drawRow() {
		rowCanvas.drawARGB(255, 0, 0, 0);
		
		// The leader branch uses highlight artwork with the leader finished badge and leader
		// arrows. The else branch repeats the same steps with the default assets.
		if(position == 1){
            rowCanvas.drawBitmap(cellHighlight, 0, DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), defaultPaint);

	        // An out row shows only the out badge, with no number. A finished row gets the
	        // finished badge under its number. Otherwise the badge built into the row artwork
	        // shows through under the number.
	        if(isOut){
	        	rowCanvas.drawBitmap(outBadge, 0, DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), defaultPaint);
	        } else {
                if(isFinished){
	        		rowCanvas.drawBitmap(finishedBadgeLeader, 0, DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), defaultPaint);
	        	}

                rowCanvas.drawText(TimeFormatter.formatOptionalInteger(position), DeviceUtils.scaledDpToPixels(11.0f * scaleFactor, getContext()),
                        DeviceUtils.scaledDpToPixels(17.5f * scaleFactor, getContext()), positionPaint);
	        }

            // The clip is set and reset around the name exactly as in drawName, so later cells are
            // not clipped.
            rowCanvas.clipRect(nameClipRect, Region.Op.REPLACE);
            rowCanvas.drawText(riderName, DeviceUtils.scaledDpToPixels(29.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, getContext()), namePaint);
            rowCanvas.clipRect(0.0f, 0.0f, rowBitmap.getWidth(), rowBitmap.getHeight(), Region.Op.REPLACE);
            
            if(arrowDrawType == 1){
                rowCanvas.drawBitmap(arrowUpLeader, DeviceUtils.scaledDpToPixels(114.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(8.0f * scaleFactor, getContext()), defaultPaint);
            } else if(arrowDrawType == 2){
                rowCanvas.drawBitmap(arrowDownLeader, DeviceUtils.scaledDpToPixels(114.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(8.0f * scaleFactor, getContext()), defaultPaint);
            }
		} else {
            // Default-row artwork, drawn one dp down like everything else in the row.
            rowCanvas.drawBitmap(cellBackground, 0, DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), defaultPaint);

	        if(isOut){
	        	rowCanvas.drawBitmap(outBadge, 0, DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), defaultPaint);
	        } else {
                if(isFinished){
	        		rowCanvas.drawBitmap(finishedBadgeDefault, 0, DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), defaultPaint);
	        	}

                rowCanvas.drawText(TimeFormatter.formatOptionalInteger(position), DeviceUtils.scaledDpToPixels(11.0f * scaleFactor, getContext()),
                        DeviceUtils.scaledDpToPixels(17.5f * scaleFactor, getContext()), positionPaint);
	        }
            
            rowCanvas.clipRect(nameClipRect, Region.Op.REPLACE);
            rowCanvas.drawText(riderName, DeviceUtils.scaledDpToPixels(29.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, getContext()), namePaint);
            rowCanvas.clipRect(0.0f, 0.0f, rowBitmap.getWidth(), rowBitmap.getHeight(), Region.Op.REPLACE);
            
            if(arrowDrawType == 1){
                rowCanvas.drawBitmap(arrowUpDefault, DeviceUtils.scaledDpToPixels(114.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(8.0f * scaleFactor, getContext()), defaultPaint);
            } else if(arrowDrawType == 2){
                rowCanvas.drawBitmap(arrowDownDefault, DeviceUtils.scaledDpToPixels(114.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(8.0f * scaleFactor, getContext()), defaultPaint);
            }
		}

        // The time strip sits at 388 dp and 1.5 dp down, the same y the lap and speed patches use,
        // so later incremental erases line up with it.
        rowCanvas.drawBitmap(timeColumnBackground, DeviceUtils.scaledDpToPixels(388.0f * scaleFactor, getContext()),
                DeviceUtils.scaledDpToPixels(1.5f * scaleFactor, getContext()), defaultPaint);
        // Rider badge and number are drawn with no patch, since the artwork was just painted
        // underneath.
        rowCanvas.drawBitmap(riderNumberBadge, DeviceUtils.scaledDpToPixels(126.0f * scaleFactor, getContext()),
                DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()), defaultPaint);
        rowCanvas.drawText(TimeFormatter.formatInteger(riderNumber), DeviceUtils.scaledDpToPixels(134.0f * scaleFactor, getContext()),
                DeviceUtils.scaledDpToPixels(16.5f * scaleFactor, getContext()), riderNumberPaint);
		
		// Same rule as drawDiff: only positive values print.
		if(diff > 0)
            rowCanvas.drawText(TimeFormatter.formatSignedTime(diff), DeviceUtils.scaledDpToPixels(168.5f * scaleFactor, getContext()),
                    DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, getContext()), timePaint);
		
		// The sector cells follow drawI1 through drawFLTime, without their patches.
		if(i1Time != 0){
			
			switch(i1Type){
			case 1:
				rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(197.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
						DeviceUtils.scaledDpToPixels(241.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), purpleSectorPaint);
				break;
			case 2:
				rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(197.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
						DeviceUtils.scaledDpToPixels(241.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), greenSectorPaint);
				break;
			case 3:
				rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(197.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
						DeviceUtils.scaledDpToPixels(241.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), yellowSectorPaint);
				break;
			}

            rowCanvas.drawText(TimeFormatter.formatTime(i1Time), DeviceUtils.scaledDpToPixels(219.0f * scaleFactor, getContext()),
                    DeviceUtils.scaledDpToPixels(16.0f * scaleFactor, getContext()), sectorPaint);
		}
		
		if(i2Time != 0){

            switch(i2Type){
			case 1:
				rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(243.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
						DeviceUtils.scaledDpToPixels(289.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), purpleSectorPaint);
				break;
			case 2:
				rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(243.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
						DeviceUtils.scaledDpToPixels(289.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), greenSectorPaint);
				break;
			case 3:
				rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(243.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
						DeviceUtils.scaledDpToPixels(289.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), yellowSectorPaint);
				break;
			}

            rowCanvas.drawText(TimeFormatter.formatTime(i2Time), DeviceUtils.scaledDpToPixels(266.0f * scaleFactor, getContext()),
                    DeviceUtils.scaledDpToPixels(16.0f * scaleFactor, getContext()), sectorPaint);
		}
		
		if(i3Time != 0){

            switch(i3Type){
			case 1:
				rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(291.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
						DeviceUtils.scaledDpToPixels(337.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), purpleSectorPaint);
				break;
			case 2:
				rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(291.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
						DeviceUtils.scaledDpToPixels(337.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), greenSectorPaint);
				break;
			case 3:
				rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(291.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
						DeviceUtils.scaledDpToPixels(337.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), yellowSectorPaint);
				break;
			}

            rowCanvas.drawText(TimeFormatter.formatTime(i3Time), DeviceUtils.scaledDpToPixels(314.0f * scaleFactor, getContext()),
                    DeviceUtils.scaledDpToPixels(16.0f * scaleFactor, getContext()), sectorPaint);
		}
		
		if(flTime != 0){
			
			switch(flType){
			case 1:
				rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(339.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
						DeviceUtils.scaledDpToPixels(383.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), purpleSectorPaint);
				break;
			case 2:
				rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(339.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
						DeviceUtils.scaledDpToPixels(383.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), greenSectorPaint);
				break;
			case 3:
				rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(339.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
						DeviceUtils.scaledDpToPixels(383.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), yellowSectorPaint);
				break;
			}

            rowCanvas.drawText(TimeFormatter.formatTime(flTime), DeviceUtils.scaledDpToPixels(361.0f * scaleFactor, getContext()),
                    DeviceUtils.scaledDpToPixels(16.0f * scaleFactor, getContext()), sectorPaint);
		}
		
		// The progress bar as in drawPercentage, without the patches because the cells are already
		// clean. A bar is drawn only in a sector whose time is 0, so it never overlaps sector
		// text.
		double i1Limit = (double)DataManager.getInstance().getLatitude();
		double i2Limit = (double)DataManager.getInstance().getLongitude();
		double i3Limit = (double)DataManager.getInstance().getAltitude();

		if(percentage < i1Limit){
			
		} else if(percentage >= i1Limit && percentage < i2Limit){
			
			// Example: limits 0.3 and 0.6 with percentage 0.6 fall to the next branch, because the
			// test here is strictly below the second limit.
			if(i2Time == 0){				

				double sectorSize = ((percentage - i1Limit) / (i2Limit - i1Limit)) * 46.0;
                rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(243.0f * scaleFactor, getContext()),
                        DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
                        DeviceUtils.scaledDpToPixels((float)((243.0 + sectorSize) * scaleFactor), getContext()),
                        DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), indicatorPaint);
			}
			
		} else if(percentage >= i2Limit && percentage < i3Limit){
			
			if(i3Time == 0){
				double sectorSize = ((percentage - i2Limit) / (i3Limit - i2Limit)) * 46.0;

                rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(291.0f * scaleFactor, getContext()),
                        DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
                        DeviceUtils.scaledDpToPixels((float)((291.0 + sectorSize) * scaleFactor), getContext()),
                        DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), indicatorPaint);
			}
			
		} else if(percentage >= i3Limit){
			if(flTime == 0){
				double sectorSize = ((percentage - i3Limit) / (1.0 - i3Limit)) * 44.0;

                rowCanvas.drawRect(DeviceUtils.scaledDpToPixels(339.0f * scaleFactor, getContext()),
                        DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()),
                        DeviceUtils.scaledDpToPixels((float)((339.0 + sectorSize) * scaleFactor), getContext()),
                        DeviceUtils.scaledDpToPixels(18.0f * scaleFactor, getContext()), indicatorPaint);
			}
		}

		// showCurrentLap picks the last-lap values. Otherwise the best-lap values fill the same
		// lap number and lap time slots.
		if(showCurrentLap == true){
			if(lastLapNumber != 0){
                rowCanvas.drawText(String.valueOf(lastLapNumber), DeviceUtils.scaledDpToPixels(411.0f * scaleFactor, getContext()),
                        DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, getContext()), timePaint);
			}

            // While in the pit, a string resource replaces the lap time in timePaint. Out rows and
            // a lap time of 0 leave the slot empty.
            if(isInPit)
                rowCanvas.drawText(getResources().getString(2131296400), DeviceUtils.scaledDpToPixels(459.5f * scaleFactor, getContext()),
                        DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, getContext()), timePaint);
            else if(lastLapTime != 0 && isOut == false)
                rowCanvas.drawText(TimeFormatter.formatTime(lastLapTime), DeviceUtils.scaledDpToPixels(459.5f * scaleFactor, getContext()),
                        DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, getContext()), lapTimePaint);
		} else {
			if(bestLapNumber != 0){
                rowCanvas.drawText(String.valueOf(bestLapNumber), DeviceUtils.scaledDpToPixels(411.0f * scaleFactor, getContext()),
                        DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, getContext()), timePaint);
			}

            if(isInPit)
                rowCanvas.drawText(getResources().getString(2131296400), DeviceUtils.scaledDpToPixels(459.5f * scaleFactor, getContext()),
                        DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, getContext()), timePaint);
            else if(bestLapTime != 0 && isOut == false)
				rowCanvas.drawText(TimeFormatter.formatTime(bestLapTime), DeviceUtils.scaledDpToPixels(459.5f * scaleFactor, getContext()),
						DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, getContext()), lapTimePaint);
		}

        // Speed prints only when non-zero, formatted by TimeFormatter.formatDecimal.
        if(speed != 0.0){
			rowCanvas.drawText(TimeFormatter.formatDecimal(speed), DeviceUtils.scaledDpToPixels(507.5f * scaleFactor, getContext()),
					DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, getContext()), timePaint);
		}
		
		// After this, the next onDraw repaints nothing from the setters' flags until a value
		// changes again. redraw is the inherited flag that can force this full pass.
		bestLapNumberDirty = false;
		bestLapTimeDirty = false;
		lastLapNumberDirty = false;
		lastLapTimeDirty = false;
		speedDirty = false;
		positionDirty = false;
		nameDirty = false;
		lastLapTimeDirty = false;
		gapDirty = false;
		riderNumberDirty = false;
		arrowDirty = false;
		outDirty = false;
		diffDirty = false;
		i1Dirty = false;
		i2Dirty = false;
		i3Dirty = false;
		flDirty = false;
		percentageDirty = false;
		redraw = false;
		layoutDirty = false;
	}
	
	/**
	 * Erases the lap number slot at 388 dp with lapNumberCell, then prints bestLapNumber centred
	 * at 411 dp when it is non-zero. It draws only into rowBitmap, so the change reaches the
	 * screen at the next onDraw.
	 */
	public void drawBestLapNumber() {
        rowCanvas.drawBitmap(lapNumberCell, DeviceUtils.scaledDpToPixels(388.0f * scaleFactor, getContext()),
                DeviceUtils.scaledDpToPixels(1.5f * scaleFactor, getContext()), defaultPaint);

        if(bestLapNumber != 0){
            rowCanvas.drawText(String.valueOf(bestLapNumber), DeviceUtils.scaledDpToPixels(411.0f * scaleFactor, getContext()),
                    DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, getContext()), timePaint);
		}
		
		bestLapNumberDirty = false;
	}
	
	/**
	 * Erases the lap time slot at 437 dp. It then shows the pit string, or the best lap time
	 * centred at 459.5 dp when that is non-zero and the row is not out.
	 */
	public void drawBestLapTime() {
        rowCanvas.drawBitmap(lapTimeCell, DeviceUtils.scaledDpToPixels(437.0f * scaleFactor, getContext()),
                DeviceUtils.scaledDpToPixels(1.5f * scaleFactor, getContext()), defaultPaint);

        if(isInPit)
            rowCanvas.drawText(getResources().getString(2131296400), DeviceUtils.scaledDpToPixels(459.5f * scaleFactor, getContext()),
                    DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, getContext()), timePaint);
        else if(bestLapTime != 0 && isOut == false)
            rowCanvas.drawText(TimeFormatter.formatTime(bestLapTime), DeviceUtils.scaledDpToPixels(459.5f * scaleFactor, getContext()),
                    DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, getContext()), lapTimePaint);
		
		bestLapTimeDirty = false;
	}

	/**
	 * Uses the same slot as drawBestLapNumber. onDraw calls only the one that matches
	 * showCurrentLap.
	 */
	public void drawLastLapNumber() {
        rowCanvas.drawBitmap(lapNumberCell, DeviceUtils.scaledDpToPixels(388.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1.5f * scaleFactor, getContext()), defaultPaint);
        if(lastLapNumber != 0){
			rowCanvas.drawText(String.valueOf(lastLapNumber), DeviceUtils.scaledDpToPixels(411.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, getContext()), timePaint);
		}
		
		lastLapNumberDirty = false;
	}

	/**
	 * Same rules as drawBestLapTime, using lastLapTime.
	 */
	public void drawLastLapTime() {
        rowCanvas.drawBitmap(lapTimeCell, DeviceUtils.scaledDpToPixels(437.0f * scaleFactor, getContext()),
                DeviceUtils.scaledDpToPixels(1.5f * scaleFactor, getContext()), defaultPaint);

        if(isInPit)
            rowCanvas.drawText(getResources().getString(2131296400), DeviceUtils.scaledDpToPixels(459.5f * scaleFactor, getContext()),
                    DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, getContext()), timePaint);
        else if(lastLapTime != 0 && isOut == false)
            rowCanvas.drawText(TimeFormatter.formatTime(lastLapTime), DeviceUtils.scaledDpToPixels(459.5f * scaleFactor, getContext()),
                    DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, getContext()), lapTimePaint);
		
		lastLapTimeDirty = false;
	}

	/**
	 * Erases the speed slot at 485 dp and prints the speed centred at 507.5 dp when it is
	 * non-zero. onDraw calls it in either lap mode.
	 */
	public void drawSpeed() {
        rowCanvas.drawBitmap(speedCell, DeviceUtils.scaledDpToPixels(485.0f * scaleFactor, getContext()),
                DeviceUtils.scaledDpToPixels(1.5f * scaleFactor, getContext()), defaultPaint);

        if(speed != 0.0){
            rowCanvas.drawText(TimeFormatter.formatDecimal(speed), DeviceUtils.scaledDpToPixels(507.5f * scaleFactor, getContext()),
                    DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, getContext()), timePaint);
		}
		
		speedDirty = false;
	}

	/**
	 * The getters return stored fields only. A value may already be stored here while its cell is
	 * still waiting to be drawn.
	 */
	public int getArrowType() { return arrowType; }

	public long getBestLapNumber() { return bestLapNumber; }

	public long getBestLapTime() { return bestLapTime; }

	public long getDiff() { return diff; }
	
	public long getFLTime() {
		return flTime;
	}

	public int getFLType() {
		return flType;
	}

	public int getGapPreviousLaps() {
		return gapPreviousLaps;
	}

    public long getGapToPrev() { return gapToPrev; }

	public long getI1Time() {
		return i1Time;
	}

	public int getI1Type() {
		return i1Type;
	}

	public long getI2Time() {
		return i2Time;
	}

	public int getI2Type() {
		return i2Type;
	}

	public long getI3Time() {
		return i3Time;
	}

	public int getI3Type() {
		return i3Type;
	}

	public long getLastLapNumber() {
		return lastLapNumber;
	}

	public long getLastLapTime() {
		return lastLapTime;
	}

	public String getName() {
		return riderName;
	}

	public double getPercentage() { return percentage; }

	public int getPosition() {
		return position;
	}

    public long getQualTime() { return qualTime; }

    public int getRiderNumber() { return riderNumber; }

	public double getSpeed() {
		return speed;
	}
	
	public int getType() {
		return type;
	}
	
	/**
	 * Brings rowBitmap up to date, then copies it to the screen. A full drawRow runs when redraw,
	 * positionDirty, layoutDirty or showCurrentLapDirty is set; otherwise only flagged cells are
	 * repainted, each over its own patch. The selection border goes on the screen canvas, not into
	 * rowBitmap, so selecting or deselecting a row needs no row repaint.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
        if(redraw || positionDirty || layoutDirty || showCurrentLapDirty){
			drawRow();
		} else {
            // The leader row needs the leader patches so an erased cell matches the highlight
            // artwork next to it.
            if(position == 1){
                if(positionDirty){
					drawPosition(positionPaint);
				}
                if(nameDirty){
					drawName(nameCellLeader, namePaint);
				}
                if(arrowDirty){
					drawArrow(arrowCellLeader);
				}
                if(riderNumberDirty){
					drawRiderNumber(riderCellLeader);
				}
			} else {
                if(positionDirty){
					drawPosition(positionPaint);
				}
                if(nameDirty){
					drawName(nameCellDefault, namePaint);
				}
                if(arrowDirty){
					drawArrow(arrowCellDefault);
				}
                if(riderNumberDirty){
					drawRiderNumber(riderCellDefault);
				}
			}

            // These columns look the same in leader and default rows, so one patch serves both.
            if(diffDirty){
				drawDiff();
			}
            if(i1Dirty){
				drawI1();
			}
            if(i2Dirty){
				drawI2();
			}
            if(i3Dirty){
				drawI3();
			}
            if(flDirty){
				drawFLTime();
			}
            if(percentageDirty){
				drawPercentage();
			}
            // Only the lap slots of the active mode are repainted here. Flags on the other pair
            // stay set until a full drawRow clears them.
            if(showCurrentLap){
                if(lastLapNumberDirty){
					drawLastLapNumber();
				}
                if(lastLapTimeDirty){
					drawLastLapTime();
				}
                if(speedDirty){
					drawSpeed();
				}
			} else {
                if(bestLapNumberDirty){
					drawBestLapNumber();
				}
                if(bestLapTimeDirty){
					drawBestLapTime();
				}
                if(speedDirty){
					drawSpeed();
				}
			}
        }
		
		// Copied unscaled at 0,0. The bitmap and the measured view have the same pixel size.
		canvas.drawBitmap(rowBitmap, 0, 0, defaultPaint);

		// The border is offset 1.5 dp across and 1 dp down, drawn on top of the copied row.
		if(selected)
            canvas.drawBitmap(borderOverlay, DeviceUtils.scaledDpToPixels(1.5f * scaleFactor, getContext()),
                    DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), defaultPaint);
	}
	
    /**
     * Ignores both measure specs and always reports 533 by 24 dp times scaleFactor, so parent
     * constraints never resize the row.
     */
    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(DeviceUtils.scaledDpToPixels(533.0f * scaleFactor, getContext()),
                DeviceUtils.scaledDpToPixels(24.0f * scaleFactor, getContext()));
	}

	/**
	 * The arrow is flagged only when the value changes. Value 1 draws up, 2 draws down, and
	 * anything else leaves the arrow cell blank.
	 */
	public void setArrowType(int arrowType) {

		if (arrowType != this.arrowType) {
			this.arrowType = arrowType;
            this.arrowDrawType = this.arrowType;
			arrowDirty = true;
		}
	}

	/**
	 * Like every setter here, it stores and flags only on change and does not invalidate the view.
	 * Another call has to request the redraw before the new value appears.
	 */
	public void setBestLapNumber(long bestLapNumber) {

		if (bestLapNumber != this.bestLapNumber) {
			this.bestLapNumber = bestLapNumber;
			bestLapNumberDirty = true;
		}
	}
	
	public void setBestLapTime(long bestLapTime) {

		if (bestLapTime != this.bestLapTime) {
			this.bestLapTime = bestLapTime;
			bestLapTimeDirty = true;
		}
	}

	/**
	 * Any change flags the diff cell. drawDiff then erases the cell even when the new value is not
	 * positive.
	 */
	public void setDiff(long diff) {

		if (diff != this.diff) {
			this.diff = diff;
			diffDirty = true;
		}
	}

    public void setDrawQualTime(boolean drawQualTime) {

        if (drawQualTime != this.drawQualTime) {
            this.drawQualTime = drawQualTime;
            gapDirty = true;
        }
    }

	public void setFLTime(long flTime) {
		
		if (flTime != this.flTime) {
			this.flTime = flTime;
			flDirty = true;
		}
	}

	/**
	 * Stores with no change check and no flag. Set the type before setFLTime so the next
	 * incremental draw uses the new colour. A type change on its own shows only after the time
	 * changes or the row is fully redrawn.
	 */
	public void setFLType(int flType) {
		
		this.flType = flType;
	}

	public void setGapPreviousLaps(int gapPreviousLaps) {

		if (gapPreviousLaps != this.gapPreviousLaps) {
			this.gapPreviousLaps = gapPreviousLaps;
			gapDirty = true;
		}
	}

    public void setGapToPrev(long gapToPrev) {

        if (gapToPrev != this.gapToPrev) {
            this.gapToPrev = gapToPrev;
            gapDirty = true;
        }
    }

	/**
	 * Only a changed time flags the sector cell; setI1Type never does, so call it first.
	 */
	public void setI1Time(long i1Time) {
		
		if (i1Time != this.i1Time) {
			this.i1Time = i1Time;
			i1Dirty = true;
		}
	}

	/**
	 * Same rule as setFLType: no flag is raised, so the colour follows the next repaint of the
	 * first sector cell.
	 */
	public void setI1Type(int i1Type) {
		
		this.i1Type = i1Type;
	}

	public void setI2Time(long i2Time) {
		
		if (i2Time != this.i2Time) {
			this.i2Time = i2Time;
			i2Dirty = true;
		}
	}

	/**
	 * Same rule as setFLType, for the sector drawn at 243 dp.
	 */
	public void setI2Type(int i2Type) {
		
		this.i2Type = i2Type;
	}

	public void setI3Time(long i3Time) {
		
		if (i3Time != this.i3Time) {
			this.i3Time = i3Time;
			i3Dirty = true;
		}
	}
	
	/**
	 * Same rule as setFLType, for the sector drawn at 291 dp.
	 */
	public void setI3Type(int i3Type) {
		
		this.i3Type = i3Type;
	}
	
	/**
	 * Raises positionDirty, which onDraw treats as a full redraw, so the badge swap needs no flag
	 * of its own.
	 */
	public void setIsFinished(boolean finished) {

		if (finished != this.isFinished) {
			this.isFinished = finished;
			positionDirty = true;
		}
	}
	
	/**
	 * Flags both lap-time slots because the pit string replaces whichever lap time is on show.
	 */
	public void setIsInPit(boolean inPit) {

		if (inPit != this.isInPit) {
			this.isInPit = inPit;

            gapDirty = true;
            lastLapTimeDirty = true;
            bestLapTimeDirty = true;
		}
	}
	
	/**
	 * Out hides the position number and any lap time, so position and both lap-time slots are
	 * flagged. positionDirty alone already forces a full drawRow.
	 */
	public void setIsOut(boolean out){
		
		if(out != this.isOut){
			this.isOut = out;
			positionDirty = true;
            gapDirty = true;
			outDirty = true;
            lastLapTimeDirty = true;
            bestLapTimeDirty = true;
		}
	}

	public void setLastLapNumber(long lastLapNumber) {

		if (lastLapNumber != this.lastLapNumber) {
			this.lastLapNumber = lastLapNumber;
			lastLapNumberDirty = true;
		}
	}

	public void setLastLapTime(long lastLapTime) {

		if (lastLapTime != this.lastLapTime) {
			this.lastLapTime = lastLapTime;
			lastLapTimeDirty = true;
		}
	}

	/**
	 * The argument is the receiver of equals, so a null name throws NullPointerException. The
	 * first non-null name always differs from the initial null field and is stored.
	 */
	public void setName(String riderName) {
		
		if (!riderName.equals(this.riderName)) {
			this.riderName = riderName;
			nameDirty = true;
		}
	}
	
	/**
	 * Exact double comparison, so any change in progress, however small, flags a repaint.
	 */
	public void setPercentage(double percantage) {
		
		if (percantage != this.percentage) {
			this.percentage = percantage;
			percentageDirty = true;
		}
	}

	/**
	 * A move onto or off position 1 raises layoutDirty because every background swaps. Example: 3
	 * to 1 sets it, and 3 to 4 clears it. positionDirty is raised for any change and also forces a
	 * full redraw, so clearing layoutDirty here never skips a repaint.
	 */
	public void setPosition(int position) {
		
		if (position != this.position) {
			// Checked before the assignment below, so both the old and the new position are
			// tested.
			if((position == 1) || (this.position == 1)){
				layoutDirty = true;
			} else {
				layoutDirty = false;
			}
			
			this.position = position;
			positionDirty = true;
		}
	}

    public void setQualTime(long qualTime) {

        if (qualTime != this.qualTime) {
            this.qualTime = qualTime;
            gapDirty = true;
        }
    }
	
    /**
     * Raises riderNumberDirty only on change. Only the 126 dp cell is repainted on the incremental
     * path.
     */
    public void setRiderNumber(int riderNumber) {
		
		if (riderNumber != this.riderNumber) {
			this.riderNumber = riderNumber;
			riderNumberDirty = true;
		}
	}

    /**
     * Switching between last-lap and best-lap display forces a full drawRow, because the lap
     * number and lap time slots change content together.
     */
    public void setShowCurrentLap(boolean showCurrentLap) {

        if (showCurrentLap != this.showCurrentLap) {
            this.showCurrentLap = showCurrentLap;
			showCurrentLapDirty = true;
		}
	}

	/**
	 * Exact double comparison. A change flags only the speed slot, which onDraw repaints in either
	 * lap mode.
	 */
	public void setSpeed(double speed) {

		if (speed != this.speed) {
			this.speed = speed;
			speedDirty = true;
		}
	}

	/**
	 * outDirty is raised only when the new type is non-zero. A change to 0 just stores the value.
	 */
	public void setType(int type) {

		if (type != this.type) {
			this.type = type;

            if(this.type != 0) {
				this.outDirty = true;
			}
		}
	}
}
