/*
 * Draws one fixed-size row of a landscape timing list into a private offscreen bitmap, then copies
 * that bitmap to the screen in onDraw. A static initializer loads and scales the shared artwork
 * once. It also cuts per-cell background slices out of the two strip images, so a single cell can
 * be painted over its old content. Setters store new values and raise a per-cell dirty flag only
 * when a value actually changes. onDraw then either rebuilds the whole buffer through redrawAll or
 * repaints just the dirty cells with the draw methods, and each draw method clears its own flag. A
 * change of position, finished or out state, or a move into or out of first place, forces the full
 * rebuild, because the row's background art depends on them.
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

public class TimeListEntryRacePage2LandscapeView extends TimeListView {
    /**
     * Fixed when the class loads and shared by every row. Every dp value in the layout, every text
     * size and every bitmap size below is multiplied by it, so the whole row scales together.
     */
    private static final float scaleFactor = DeviceUtils.getCurrentScaleFactor();
    /**
     * An extra factor applied on top of scaleFactor only to the full-width art: both strips, the
     * selection outline and the position badges. The rider-number badge and the gap arrows are
     * scaled by scaleFactor alone.
     */
    private static final float secondaryScale = DeviceUtils.getDefaultScale();

    @SuppressWarnings("unused")
    private static final Rect defaultBounds = new Rect(0, 0, DeviceUtils.scaledDpToPixels(533f, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(24f, SybeLiaApplication.getAppContext()));
    @SuppressWarnings("unused")
    private static final Rect scaledBounds = new Rect(0, 0, DeviceUtils.scaledDpToPixels(533f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(24f * scaleFactor, SybeLiaApplication.getAppContext()));

    private static final Paint bitmapPaint = new Paint();
    /**
     * Full-row background for every row except the one in position 1. Its slices become the normal
     * cell backgrounds cut in the static block.
     */
    private static final Bitmap stripBitmap;
    /**
     * Full-row background of the row in position 1, whether or not that rider is finished. Its
     * slices give the Finished variants of the position, name, gap and rider-number cells.
     */
    private static final Bitmap finishedStrip;
    /**
     * Drawn behind the rider number at x = 76 dp and 4 dp down, which is 3 dp below the top of the
     * cell.
     */
    private static final Bitmap numberBadge;
    /**
     * Painted onto the screen canvas in onDraw, never into the buffer, whenever the inherited
     * selected flag is set.
     */
    private static final Bitmap overlayIcon;
    /**
     * Gap arrows: type 1 draws the up icon and type 2 the down icon. The Finished pair is used on
     * the leader row so that it matches the finished strip.
     */
    private static final Bitmap arrowUpIcon;
    private static final Bitmap arrowDownIcon;
    private static final Bitmap arrowUpIconFinished;
    private static final Bitmap arrowDownIconFinished;
    /**
     * Chequered badge for a finished rider who is not in first place. finishedBadgeLeader replaces
     * it in first place, and outBadge takes priority over both.
     */
    private static final Bitmap finishedBadge;
    private static final Bitmap finishedBadgeLeader;
    private static final Bitmap outBadge;
    @SuppressWarnings("unused")
    private static final Bitmap placeholderBitmap;

    /**
     * White text centred at x = 11 dp, inside the position slot that spans 0–20 dp.
     */
    private static final Paint positionPaint;
    @SuppressWarnings("unused")
    private static final Paint secondaryTextPaint;
    /**
     * Left-aligned bold text with a shadow, so the name starts at x = 29 dp and runs to the right
     * instead of being centred.
     */
    private static final Paint namePaint;
    @SuppressWarnings("unused")
    private static final Paint plainBoldPaint;
    private static final Paint riderNumberPaint;
    /**
     * Used for best lap and speed. The i1, i2, i3 and FL columns pick one of the three type paints
     * below instead.
     */
    private static final Paint timePaint;
    private static final Paint lapNumberPaint;
    /**
     * Chosen for a type of 3 and for any type value other than 1 or 2.
     */
    private static final Paint defaultTimePaint;
    /**
     * Chosen for type 2, drawn in the colour R.color.Green.
     */
    private static final Paint typeTwoPaint;
    /**
     * Chosen for type 1, drawn in the colour R.color.Purple.
     */
    private static final Paint typeOnePaint;

    /**
     * Cell backgrounds cut from the strips in the static block. Each is painted at its cell's left
     * edge and 1 dp down, the same offset as the full strip. Painting one therefore covers the old
     * text of that cell, which lets a single cell be redrawn without rebuilding the row.
     */
    private static final Bitmap positionIconNormal;
    private static final Bitmap positionIconFinished;
    private static final Bitmap nameBackground;
    private static final Bitmap nameBackgroundFinished;
    private static final Bitmap gapBackground;
    private static final Bitmap gapBackgroundFinished;
    private static final Bitmap riderNumberBackground;
    private static final Bitmap riderNumberBackgroundFinished;
    private static final Bitmap bestLapBackground;
    private static final Bitmap lapNumberBackground;
    private static final Bitmap i1Background;
    private static final Bitmap i2Background;
    private static final Bitmap i3Background;
    private static final Bitmap flBackground;
    private static final Bitmap speedBackground;

    /**
     * Drawn unconditionally by redrawAll and drawName.
     */
    private String name;
    /**
     * The value 1 switches the row to the finished-strip art and the finished arrow icons. It
     * stays 0 until setPosition is first called with another value.
     */
    private int position;
    private int riderNumber;
    /**
     * A value of 0 means there is nothing to show, and the cell is left blank.
     */
    private long bestLap;
    private int lapNumber;
    private long i1Time;
    /**
     * The values 1 and 2 select typeOnePaint and typeTwoPaint. Any other value selects
     * defaultTimePaint. The same rule holds for i2Type, i3Type and flType.
     */
    private int i1Type;
    private long i2Time;
    private int i2Type;
    private long i3Time;
    private int i3Type;
    private long flTime;
    private int flType;
    private double speed;
    /**
     * The last value passed to setArrowType, compared there so that repeats are skipped.
     * currentArrowType holds the same value and is the field the drawing code reads.
     */
    private int arrowType;
    private int currentArrowType;
    /**
     * isFinished and isOut only affect the position slot. isOut is checked first and wins over
     * isFinished.
     */
    private boolean isFinished;
    private boolean isOut;

    /**
     * Offscreen image of the whole row, 533 × 24 dp before conversion to pixels, owned by this
     * instance. onDraw only copies it to the screen after bringing the dirty cells up to date.
     */
    private Bitmap buffer;
    /**
     * Bound to buffer in every constructor. All the draw methods and redrawAll write through it.
     */
    private Canvas drawCanvas = null;

    /**
     * One flag per cell. The matching setter sets it only when the value really changes, and the
     * matching draw method or redrawAll clears it. positionDirty is also raised by setIsFinished
     * and setIsOut, and in onDraw it always leads to a full rebuild.
     */
    private boolean positionDirty = false;
    private boolean nameDirty = false;
    private boolean riderNumberDirty = false;
    private boolean bestLapDirty = false;
    private boolean lapNumberDirty = false;
    private boolean i1Dirty = false;
    private boolean i2Dirty = false;
    private boolean i3Dirty = false;
    private boolean flDirty = false;
    private boolean speedDirty = false;
    private boolean arrowDirty = false;

    /**
     * True after a position change into or out of first place. The whole background then switches
     * between the two strips, so onDraw rebuilds everything, and redrawAll clears the flag.
     */
    private boolean wasLeader = false;

    static {
        // This block runs once, when the class is first loaded. Every bitmap and paint created
        // here is shared by all rows, so changing one of them changes every row. Resources are
        // read through SybeLiaApplication.getAppContext(), so that context has to be available
        // before the first row is created.
        bitmapPaint.setFilterBitmap(true);

        // Each image is scaled twice: first by this device ratio through the matrix, then by
        // scaleFactor through createScaledBitmap. The full-width art also takes secondaryScale in
        // that second step.
        float scaleRatio = DeviceUtils.getScaleRatio(SybeLiaApplication.getAppContext());
        Matrix imageMatrix = new Matrix();
        imageMatrix.postScale(scaleRatio, scaleRatio);

        // The decoded and matrix-scaled intermediates exist only to produce the final bitmap. From
        // here on, the temp variable is reused for each image.
        Bitmap tempBitmap = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.row_bar_normal);
        Bitmap temp = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), imageMatrix, true);
        // Sizes are truncated by the int cast. For example, a 401 px wide intermediate with
        // scaleFactor 1.5 and secondaryScale 0.5 gives (int)(401 × 1.5 × 0.5) = (int)300.75 = 300
        // px.
        stripBitmap = Bitmap.createScaledBitmap(temp, (int) (temp.getWidth() * scaleFactor * secondaryScale), (int) (temp.getHeight() * scaleFactor * secondaryScale), true);

        temp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.row_bar_finished);
        temp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), imageMatrix, true);
        finishedStrip = Bitmap.createScaledBitmap(temp, (int) (temp.getWidth() * scaleFactor * secondaryScale), (int) (temp.getHeight() * scaleFactor * secondaryScale), true);

        temp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.rider_number_normal);
        temp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), imageMatrix, true);
        // Scaled by scaleFactor alone, like the dp coordinates used to place it, while the
        // full-width art also takes secondaryScale.
        numberBadge = Bitmap.createScaledBitmap(temp, (int) (temp.getWidth() * scaleFactor), (int) (temp.getHeight() * scaleFactor), true);

        temp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.row_selected_outline);
        temp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), imageMatrix, true);
        overlayIcon = Bitmap.createScaledBitmap(temp, (int) (temp.getWidth() * scaleFactor * secondaryScale), (int) (temp.getHeight() * scaleFactor * secondaryScale), true);

        temp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.gap_up);
        temp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), imageMatrix, true);
        // The four arrow icons share the same scaling as the number badge and differ only in the
        // drawable they are decoded from.
        arrowUpIcon = Bitmap.createScaledBitmap(temp, (int) (temp.getWidth() * scaleFactor), (int) (temp.getHeight() * scaleFactor), true);

        temp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.gap_down);
        temp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), imageMatrix, true);
        arrowDownIcon = Bitmap.createScaledBitmap(temp, (int) (temp.getWidth() * scaleFactor), (int) (temp.getHeight() * scaleFactor), true);

        temp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.gap_up_finished);
        temp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), imageMatrix, true);
        arrowUpIconFinished = Bitmap.createScaledBitmap(temp, (int) (temp.getWidth() * scaleFactor), (int) (temp.getHeight() * scaleFactor), true);

        temp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.gap_down_finished);
        temp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), imageMatrix, true);
        arrowDownIconFinished = Bitmap.createScaledBitmap(temp, (int) (temp.getWidth() * scaleFactor), (int) (temp.getHeight() * scaleFactor), true);

        temp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.position_normal_chequered);
        temp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), imageMatrix, true);
        finishedBadge = Bitmap.createScaledBitmap(temp, (int) (temp.getWidth() * scaleFactor * secondaryScale), (int) (temp.getHeight() * scaleFactor * secondaryScale), true);

        temp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.position_leader_chequered);
        temp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), imageMatrix, true);
        finishedBadgeLeader = Bitmap.createScaledBitmap(temp, (int) (temp.getWidth() * scaleFactor * secondaryScale), (int) (temp.getHeight() * scaleFactor * secondaryScale), true);

        temp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.position_normal_out);
        temp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), imageMatrix, true);
        outBadge = Bitmap.createScaledBitmap(temp, (int) (temp.getWidth() * scaleFactor * secondaryScale), (int) (temp.getHeight() * scaleFactor * secondaryScale), true);

        temp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.row_selected_fill);
        temp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), imageMatrix, true);
        placeholderBitmap = Bitmap.createScaledBitmap(temp, (int) (temp.getWidth() * scaleFactor * secondaryScale), (int) (temp.getHeight() * scaleFactor * secondaryScale), true);

        // Text sizes are dp values times scaleFactor. They are converted with the application
        // context because a static initializer has no view, and so no view context, to use.
        positionPaint = new Paint();
        positionPaint.setAntiAlias(true);
        positionPaint.setTextSize(DeviceUtils.scaledDpToPixels(15f * scaleFactor, SybeLiaApplication.getAppContext()));
        positionPaint.setTextAlign(Paint.Align.CENTER);
        positionPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.White));

        secondaryTextPaint = new Paint();
        secondaryTextPaint.setAntiAlias(true);
        secondaryTextPaint.setTextSize(DeviceUtils.scaledDpToPixels(15f * scaleFactor, SybeLiaApplication.getAppContext()));
        secondaryTextPaint.setTextAlign(Paint.Align.CENTER);
        secondaryTextPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.Black));

        namePaint = new Paint();
        namePaint.setAntiAlias(true);
        namePaint.setTextSize(DeviceUtils.scaledDpToPixels(13.5f * scaleFactor, SybeLiaApplication.getAppContext()));
        namePaint.setTextAlign(Paint.Align.LEFT);
        namePaint.setTypeface(Typeface.DEFAULT_BOLD);
        namePaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.Fontwhite));
        // The same shadow, a 1.5 px blur offset 1 px right and 1 px down in black, is set on the
        // name, time, lap-number and three type paints. It is not set on the position or
        // rider-number paints.
        namePaint.setShadowLayer(1.5f, 1f, 1f, SybeLiaApplication.getAppContext().getResources().getColor(R.color.Black));

        plainBoldPaint = new Paint();
        plainBoldPaint.setAntiAlias(true);
        plainBoldPaint.setTextSize(DeviceUtils.scaledDpToPixels(13.5f * scaleFactor, SybeLiaApplication.getAppContext()));
        plainBoldPaint.setTextAlign(Paint.Align.LEFT);
        plainBoldPaint.setTypeface(Typeface.DEFAULT_BOLD);
        plainBoldPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.Black));

        riderNumberPaint = new Paint();
        riderNumberPaint.setAntiAlias(true);
        riderNumberPaint.setTextSize(DeviceUtils.scaledDpToPixels(11f * scaleFactor, SybeLiaApplication.getAppContext()));
        riderNumberPaint.setTextAlign(Paint.Align.CENTER);
        riderNumberPaint.setTypeface(Typeface.DEFAULT_BOLD);
        riderNumberPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.Black));

        timePaint = new Paint();
        timePaint.setAntiAlias(true);
        timePaint.setTextSize(DeviceUtils.scaledDpToPixels(13.5f * scaleFactor, SybeLiaApplication.getAppContext()));
        timePaint.setTextAlign(Paint.Align.CENTER);
        timePaint.setTypeface(Typeface.DEFAULT_BOLD);
        timePaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.Fontwhite));
        timePaint.setShadowLayer(1.5f, 1f, 1f, SybeLiaApplication.getAppContext().getResources().getColor(R.color.Black));

        lapNumberPaint = new Paint();
        lapNumberPaint.setAntiAlias(true);
        lapNumberPaint.setTextSize(DeviceUtils.scaledDpToPixels(12f * scaleFactor, SybeLiaApplication.getAppContext()));
        lapNumberPaint.setTextAlign(Paint.Align.CENTER);
        // Lap numbers are drawn in gray at 12 dp, smaller than the 13.5 dp time and name text.
        lapNumberPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.Gray));
        lapNumberPaint.setShadowLayer(1.5f, 1f, 1f, SybeLiaApplication.getAppContext().getResources().getColor(R.color.Black));

        defaultTimePaint = new Paint();
        defaultTimePaint.setAntiAlias(true);
        defaultTimePaint.setTextSize(DeviceUtils.scaledDpToPixels(12f * scaleFactor, SybeLiaApplication.getAppContext()));
        defaultTimePaint.setTextAlign(Paint.Align.CENTER);
        defaultTimePaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.DarkGray));
        defaultTimePaint.setShadowLayer(1.5f, 1f, 1f, SybeLiaApplication.getAppContext().getResources().getColor(R.color.Black));

        typeTwoPaint = new Paint();
        typeTwoPaint.setAntiAlias(true);
        typeTwoPaint.setTextSize(DeviceUtils.scaledDpToPixels(12f * scaleFactor, SybeLiaApplication.getAppContext()));
        typeTwoPaint.setTextAlign(Paint.Align.CENTER);
        typeTwoPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.Green));
        typeTwoPaint.setShadowLayer(1.5f, 1f, 1f, SybeLiaApplication.getAppContext().getResources().getColor(R.color.Black));

        typeOnePaint = new Paint();
        typeOnePaint.setAntiAlias(true);
        typeOnePaint.setTextSize(DeviceUtils.scaledDpToPixels(12f * scaleFactor, SybeLiaApplication.getAppContext()));
        typeOnePaint.setTextAlign(Paint.Align.CENTER);
        typeOnePaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.Purple));
        typeOnePaint.setShadowLayer(1.5f, 1f, 1f, SybeLiaApplication.getAppContext().getResources().getColor(R.color.Black));

        // Source rectangles in strip coordinates, each 20 dp tall from the top of the strip. Their
        // left edges are the x offsets at which the draw methods later paint each cell. For
        // example, best lap spans 97–164 dp, and drawBestLap paints its background at x = 97 dp.
        Rect position = new Rect(0, 0, DeviceUtils.scaledDpToPixels(20f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20f * scaleFactor, SybeLiaApplication.getAppContext()));
        Rect nameRect = new Rect(DeviceUtils.scaledDpToPixels(25f * scaleFactor, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(63f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20f * scaleFactor, SybeLiaApplication.getAppContext()));
        Rect gapBg = new Rect(DeviceUtils.scaledDpToPixels(64f * scaleFactor, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(75f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20f * scaleFactor, SybeLiaApplication.getAppContext()));
        Rect riderNumberRect = new Rect(DeviceUtils.scaledDpToPixels(76f * scaleFactor, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(92f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20f * scaleFactor, SybeLiaApplication.getAppContext()));
        Rect bestLapRect = new Rect(DeviceUtils.scaledDpToPixels(97f * scaleFactor, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(164f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20f * scaleFactor, SybeLiaApplication.getAppContext()));
        Rect lapNumberRect = new Rect(DeviceUtils.scaledDpToPixels(178f * scaleFactor, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(205f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20f * scaleFactor, SybeLiaApplication.getAppContext()));
        Rect i1Rect = new Rect(DeviceUtils.scaledDpToPixels(206f * scaleFactor, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(264f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20f * scaleFactor, SybeLiaApplication.getAppContext()));
        Rect i2Rect = new Rect(DeviceUtils.scaledDpToPixels(265f * scaleFactor, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(321f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20f * scaleFactor, SybeLiaApplication.getAppContext()));
        Rect i3Rect = new Rect(DeviceUtils.scaledDpToPixels(323f * scaleFactor, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(393f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20f * scaleFactor, SybeLiaApplication.getAppContext()));
        Rect flRect = new Rect(DeviceUtils.scaledDpToPixels(394f * scaleFactor, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(464f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20f * scaleFactor, SybeLiaApplication.getAppContext()));
        Rect speedRect = new Rect(DeviceUtils.scaledDpToPixels(472f * scaleFactor, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(529f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20f * scaleFactor, SybeLiaApplication.getAppContext()));

        // A single canvas is pointed at each new target bitmap in turn with setBitmap, so every
        // slice lands in its own bitmap.
        Canvas drawCanvas = new Canvas();

        // Position slot: the same 0–20 dp rectangle serves as source and destination, copying the
        // left corner of the strip into a 21 × 21 dp bitmap.
        positionIconNormal = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(21f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
        drawCanvas.setBitmap(positionIconNormal);
        drawCanvas.drawBitmap(stripBitmap, position, position, defaultPaint);

        // The same corner taken from finishedStrip. drawPosition shows this one for an unfinished
        // rider in first place.
        positionIconFinished = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(21f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
        drawCanvas.setBitmap(positionIconFinished);
        drawCanvas.drawBitmap(finishedStrip, position, position, defaultPaint);

        nameBackground = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(39f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
        drawCanvas.setBitmap(nameBackground);
        // The destination width equals the source width in dp, 63 − 25 = 38, so the slice is
        // copied unstretched into a bitmap one dp wider and one dp taller.
        Rect normalNameRect = new Rect(0, 0, DeviceUtils.scaledDpToPixels(38f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20f * scaleFactor, SybeLiaApplication.getAppContext()));
        drawCanvas.drawBitmap(stripBitmap, nameRect, normalNameRect, defaultPaint);

        nameBackgroundFinished = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(39f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
        drawCanvas.setBitmap(nameBackgroundFinished);
        drawCanvas.drawBitmap(finishedStrip, nameRect, normalNameRect, defaultPaint);

        gapBackground = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(12f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
        drawCanvas.setBitmap(gapBackground);
        // The gap cell is 75 − 64 = 11 dp wide in both source and destination.
        Rect normalGapRect = new Rect(0, 0, DeviceUtils.scaledDpToPixels(11f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20f * scaleFactor, SybeLiaApplication.getAppContext()));
        drawCanvas.drawBitmap(stripBitmap, gapBg, normalGapRect, defaultPaint);

        gapBackgroundFinished = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(12f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
        drawCanvas.setBitmap(gapBackgroundFinished);
        drawCanvas.drawBitmap(finishedStrip, gapBg, normalGapRect, defaultPaint);

        riderNumberBackground = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(18f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
        drawCanvas.setBitmap(riderNumberBackground);
        Rect normalRiderNumberRect = new Rect(0, 0, DeviceUtils.scaledDpToPixels(17f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20f * scaleFactor, SybeLiaApplication.getAppContext()));
        drawCanvas.drawBitmap(stripBitmap, riderNumberRect, normalRiderNumberRect, defaultPaint);

        riderNumberBackgroundFinished = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(18f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
        drawCanvas.setBitmap(riderNumberBackgroundFinished);
        drawCanvas.drawBitmap(finishedStrip, riderNumberRect, normalRiderNumberRect, defaultPaint);

        bestLapBackground = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(68f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
        drawCanvas.setBitmap(bestLapBackground);
        // The best-lap slice is 164 − 97 = 67 dp wide, copied into a 68 dp bitmap.
        Rect normalBestLapRect = new Rect(0, 0, DeviceUtils.scaledDpToPixels(67f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20f * scaleFactor, SybeLiaApplication.getAppContext()));
        drawCanvas.drawBitmap(stripBitmap, bestLapRect, normalBestLapRect, defaultPaint);

        lapNumberBackground = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(28f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
        drawCanvas.setBitmap(lapNumberBackground);
        // The lap-number slice is 205 − 178 = 27 dp wide, copied into a 28 dp bitmap.
        Rect normalLapNumberRect = new Rect(0, 0, DeviceUtils.scaledDpToPixels(27f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20f * scaleFactor, SybeLiaApplication.getAppContext()));
        drawCanvas.drawBitmap(stripBitmap, lapNumberRect, normalLapNumberRect, defaultPaint);

        i1Background = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(59f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
        drawCanvas.setBitmap(i1Background);
        // The i1 slice is 264 − 206 = 58 dp wide, copied into a 59 dp bitmap.
        Rect normalI1Rect = new Rect(0, 0, DeviceUtils.scaledDpToPixels(58f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20f * scaleFactor, SybeLiaApplication.getAppContext()));
        drawCanvas.drawBitmap(stripBitmap, i1Rect, normalI1Rect, defaultPaint);

        i2Background = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(57f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
        drawCanvas.setBitmap(i2Background);
        // The i2 slice is 321 − 265 = 56 dp wide, copied into a 57 dp bitmap.
        Rect normalI2Rect = new Rect(0, 0, DeviceUtils.scaledDpToPixels(56f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20f * scaleFactor, SybeLiaApplication.getAppContext()));
        drawCanvas.drawBitmap(stripBitmap, i2Rect, normalI2Rect, defaultPaint);

        i3Background = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(71f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
        drawCanvas.setBitmap(i3Background);
        // The i3 slice is 393 − 323 = 70 dp wide, copied into a 71 dp bitmap.
        Rect normalI3Rect = new Rect(0, 0, DeviceUtils.scaledDpToPixels(70f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20f * scaleFactor, SybeLiaApplication.getAppContext()));
        drawCanvas.drawBitmap(stripBitmap, i3Rect, normalI3Rect, defaultPaint);

        flBackground = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(71f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
        drawCanvas.setBitmap(flBackground);
        // The FL slice is 464 − 394 = 70 dp wide, the same size as the i3 cell.
        Rect normalFLRect = new Rect(0, 0, DeviceUtils.scaledDpToPixels(70f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20f * scaleFactor, SybeLiaApplication.getAppContext()));
        drawCanvas.drawBitmap(stripBitmap, flRect, normalFLRect, defaultPaint);

        speedBackground = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(58f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21f * scaleFactor, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
        drawCanvas.setBitmap(speedBackground);
        // The speed slice is 529 − 472 = 57 dp wide. It is the last cell cut, and it ends 4 dp
        // before the 533 dp row width.
        Rect normalSpeedRect = new Rect(0, 0, DeviceUtils.scaledDpToPixels(57f * scaleFactor, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20f * scaleFactor, SybeLiaApplication.getAppContext()));
        drawCanvas.drawBitmap(stripBitmap, speedRect, normalSpeedRect, defaultPaint);
    }

    /**
     * Repaints the best-lap cell. The background slice at (97, 1) dp wipes the previous text, then
     * the formatted time is centred at x = 130.5 dp, the midpoint of 97 and 164. A best lap of 0
     * leaves the cell blank.
     */
    private void drawBestLap() {
        drawCanvas.drawBitmap(bestLapBackground, DeviceUtils.scaledDpToPixels(97f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1f * scaleFactor, getContext()), defaultPaint);
        if (bestLap != 0) {
            drawCanvas.drawText(TimeFormatter.formatTime(bestLap), DeviceUtils.scaledDpToPixels(130.5f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(17f * scaleFactor, getContext()), timePaint);
        }
        bestLapDirty = false;
    }

    /**
     * Repaints the gap cell at x = 64 dp with the background the caller picks, then draws the icon
     * for arrow type 1 or 2 at (65, 8) dp. Any other type leaves only the background, which also
     * erases an earlier arrow. Which icon set is used follows position, so position must be
     * current before this runs.
     */
    private void drawArrow(Bitmap background) {
        drawCanvas.drawBitmap(background, DeviceUtils.scaledDpToPixels(64f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1f * scaleFactor, getContext()), defaultPaint);
        if (position == 1) {
            if (currentArrowType == 1) {
                drawCanvas.drawBitmap(arrowUpIconFinished, DeviceUtils.scaledDpToPixels(65f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(8f * scaleFactor, getContext()), defaultPaint);
            } else if (currentArrowType == 2) {
                drawCanvas.drawBitmap(arrowDownIconFinished, DeviceUtils.scaledDpToPixels(65f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(8f * scaleFactor, getContext()), defaultPaint);
            }
        } else {
            if (currentArrowType == 1) {
                drawCanvas.drawBitmap(arrowUpIcon, DeviceUtils.scaledDpToPixels(65f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(8f * scaleFactor, getContext()), defaultPaint);
            } else if (currentArrowType == 2) {
                drawCanvas.drawBitmap(arrowDownIcon, DeviceUtils.scaledDpToPixels(65f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(8f * scaleFactor, getContext()), defaultPaint);
            }
        }
        arrowDirty = false;
    }

    /**
     * Covers the name cell with the given background, then draws the name from x = 29 dp on the 17
     * dp baseline with the given paint.
     */
    private void drawName(Bitmap background, Paint paint) {
        drawCanvas.drawBitmap(background, DeviceUtils.scaledDpToPixels(25f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1f * scaleFactor, getContext()), defaultPaint);
        drawCanvas.drawText(name, DeviceUtils.scaledDpToPixels(29f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(17f * scaleFactor, getContext()), paint);
        nameDirty = false;
    }

    /**
     * Picks the badge for the position slot. Out wins over finished, and a finished rider gets the
     * leader or normal chequered badge according to position. An unfinished rider gets the slot
     * cut from the strips instead, using the finished-strip slot in first place.
     */
    private void drawPosition(Paint paint) {
        if (isOut) {
            drawCanvas.drawBitmap(outBadge, 0, DeviceUtils.scaledDpToPixels(1f * scaleFactor, getContext()), defaultPaint);
        } else {
            if (isFinished) {
                if (position == 1) {
                    drawCanvas.drawBitmap(finishedBadgeLeader, 0, DeviceUtils.scaledDpToPixels(1f * scaleFactor, getContext()), defaultPaint);
                } else {
                    drawCanvas.drawBitmap(finishedBadge, 0, DeviceUtils.scaledDpToPixels(1f * scaleFactor, getContext()), defaultPaint);
                }
            } else {
                if (position == 1) {
                    drawCanvas.drawBitmap(positionIconFinished, 0, DeviceUtils.scaledDpToPixels(1f * scaleFactor, getContext()), defaultPaint);
                } else {
                    drawCanvas.drawBitmap(positionIconNormal, 0, DeviceUtils.scaledDpToPixels(1f * scaleFactor, getContext()), defaultPaint);
                }
            }
            // Out riders get no number. Everyone else gets formatOptionalInteger(position),
            // centred at x = 11 dp.
            drawCanvas.drawText(TimeFormatter.formatOptionalInteger(position), DeviceUtils.scaledDpToPixels(11f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(17.5f * scaleFactor, getContext()), paint);
        }

        positionDirty = false;
    }

    /**
     * Only positive lap numbers are written, so 0 and negative values leave the cell blank. The
     * text is centred at 192 dp, close to the 191.5 dp middle of the 178–205 dp cell.
     */
    private void drawLapNumber() {
        drawCanvas.drawBitmap(lapNumberBackground, DeviceUtils.scaledDpToPixels(178f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1f * scaleFactor, getContext()), defaultPaint);
        if (lapNumber > 0) {
            drawCanvas.drawText(String.valueOf(lapNumber), DeviceUtils.scaledDpToPixels(192f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f * scaleFactor, getContext()), lapNumberPaint);
        }
        lapNumberDirty = false;
    }

    /**
     * Layers three things in order: the cell background to wipe the old number, the badge 3 dp
     * below the cell top, and the number from formatInteger, centred at 84 dp, the midpoint of 76
     * and 92.
     */
    private void drawRiderNumber(Bitmap background) {
        drawCanvas.drawBitmap(background, DeviceUtils.scaledDpToPixels(76f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1f * scaleFactor, getContext()), defaultPaint);
        drawCanvas.drawBitmap(numberBadge, DeviceUtils.scaledDpToPixels(76f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4f * scaleFactor, getContext()), defaultPaint);
        drawCanvas.drawText(TimeFormatter.formatInteger(riderNumber), DeviceUtils.scaledDpToPixels(84f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f * scaleFactor, getContext()), riderNumberPaint);
        riderNumberDirty = false;
    }

    /**
     * The paint is chosen before anything is drawn. Type 1 gives typeOnePaint, type 2 gives
     * typeTwoPaint, and 3 or any other value keeps defaultTimePaint. For example, i1Type 7 with a
     * nonzero i1Time draws the time in defaultTimePaint.
     */
    private void drawI1Time() {
        Paint paint = defaultTimePaint;
        switch (i1Type) {
            case 1:
                paint = typeOnePaint;
                break;
            case 2:
                paint = typeTwoPaint;
                break;
            case 3:
                paint = defaultTimePaint;
                break;
            default:
                break;
        }
        // The background is drawn before the text, so a shorter new time does not leave characters
        // of the old one behind.
        drawCanvas.drawBitmap(i1Background, DeviceUtils.scaledDpToPixels(206f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1f * scaleFactor, getContext()), defaultPaint);
        // A time of 0 shows nothing on top of the background. Any other value is formatted by
        // TimeFormatter.formatTime and centred at 235 dp = (206 + 264) / 2.
        if (i1Time == 0) {
            drawCanvas.drawText("", DeviceUtils.scaledDpToPixels(235f * scaleFactor, getContext()),DeviceUtils.scaledDpToPixels(16.5f * scaleFactor, getContext()), paint);
        } else {
            drawCanvas.drawText(TimeFormatter.formatTime(i1Time), DeviceUtils.scaledDpToPixels(235f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f * scaleFactor, getContext()), paint);
        }
        i1Dirty = false;
    }

    /**
     * Same scheme as drawI1Time for the i2 cell, with the text centred at 293 dp = (265 + 321) /
     * 2. The type is read when this runs, not when setI2Type was called.
     */
    private void drawI2Time() {
        Paint paint = defaultTimePaint;
        switch (i2Type) {
            case 1:
                paint = typeOnePaint;
                break;
            case 2:
                paint = typeTwoPaint;
                break;
            case 3:
                paint = defaultTimePaint;
                break;
            default:
                break;
        }
        drawCanvas.drawBitmap(i2Background, DeviceUtils.scaledDpToPixels(265f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1f * scaleFactor, getContext()), defaultPaint);
        if (i2Time == 0) {
            drawCanvas.drawText("", DeviceUtils.scaledDpToPixels(293f * scaleFactor, getContext()),DeviceUtils.scaledDpToPixels(16.5f * scaleFactor, getContext()), paint);
        } else {
            drawCanvas.drawText(TimeFormatter.formatTime(i2Time), DeviceUtils.scaledDpToPixels(293f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f * scaleFactor, getContext()), paint);
        }
        i2Dirty = false;
    }

    /**
     * Same scheme for the i3 cell, with the text centred at 358 dp = (323 + 393) / 2.
     */
    private void drawI3Time() {
        Paint paint = defaultTimePaint;
        switch (i3Type) {
            case 1:
                paint = typeOnePaint;
                break;
            case 2:
                paint = typeTwoPaint;
                break;
            case 3:
                paint = defaultTimePaint;
                break;
            default:
                break;
        }
        drawCanvas.drawBitmap(i3Background, DeviceUtils.scaledDpToPixels(323f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1f * scaleFactor, getContext()), defaultPaint);
        if (i3Time == 0) {
            drawCanvas.drawText("", DeviceUtils.scaledDpToPixels(358f * scaleFactor, getContext()),DeviceUtils.scaledDpToPixels(16.5f * scaleFactor, getContext()), paint);
        } else {
            drawCanvas.drawText(TimeFormatter.formatTime(i3Time), DeviceUtils.scaledDpToPixels(358f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f * scaleFactor, getContext()), paint);
        }
        i3Dirty = false;
    }

    /**
     * Same scheme for the FL cell, with the text centred at 429 dp = (394 + 464) / 2.
     */
    private void drawFLTime() {
        Paint paint = defaultTimePaint;
        switch (flType) {
            case 1:
                paint = typeOnePaint;
                break;
            case 2:
                paint = typeTwoPaint;
                break;
            case 3:
                paint = defaultTimePaint;
                break;
            default:
                break;
        }
        drawCanvas.drawBitmap(flBackground, DeviceUtils.scaledDpToPixels(394f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1f * scaleFactor, getContext()), defaultPaint);
        if (flTime == 0) {
            drawCanvas.drawText("", DeviceUtils.scaledDpToPixels(429f * scaleFactor, getContext()),DeviceUtils.scaledDpToPixels(16.5f * scaleFactor, getContext()), paint);
        } else {
            drawCanvas.drawText(TimeFormatter.formatTime(flTime), DeviceUtils.scaledDpToPixels(429f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f * scaleFactor, getContext()), paint);
        }
        flDirty = false;
    }

    /**
     * A speed of 0 leaves the cell blank. Otherwise formatDecimal's text is centred at 501 dp on
     * the 17 dp baseline that best lap also uses, while the other time cells use 16.5 dp.
     */
    private void drawSpeed() {
        drawCanvas.drawBitmap(speedBackground, DeviceUtils.scaledDpToPixels(472f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1f * scaleFactor, getContext()), defaultPaint);
        if (speed != 0) {
            drawCanvas.drawText(TimeFormatter.formatDecimal(speed), DeviceUtils.scaledDpToPixels(501f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(17f * scaleFactor, getContext()), timePaint);
        }
        speedDirty = false;
    }

    /**
     * Rebuilds the whole buffer. The opaque black fill clears everything, including the top 1 dp
     * row that the strip never covers. One full strip is then drawn, and only text, badges and
     * icons go on top, because the strip already carries every cell background.
     */
    private void redrawAll() {
        drawCanvas.drawARGB(255, 0, 0, 0);

        // Position 1 takes the finished strip and the finished arrow icons. Every other position
        // takes the normal strip and the normal icons.
        if (position == 1) {
            drawCanvas.drawBitmap(finishedStrip, 0, DeviceUtils.scaledDpToPixels(1f * scaleFactor, getContext()), defaultPaint);
            // Being out hides the position number. A finished rider additionally gets a chequered
            // badge over the strip's position slot.
            if (isOut) {
                drawCanvas.drawBitmap(outBadge, 0, DeviceUtils.scaledDpToPixels(1f * scaleFactor, getContext()), defaultPaint);
            } else {
                if (isFinished) {
                    drawCanvas.drawBitmap(finishedBadgeLeader, 0, DeviceUtils.scaledDpToPixels(1f * scaleFactor, getContext()), defaultPaint);
                }
                drawCanvas.drawText(TimeFormatter.formatOptionalInteger(position), DeviceUtils.scaledDpToPixels(11f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(17.5f * scaleFactor, getContext()), positionPaint);
            }
            // The name is drawn outside the isOut check, so an out rider still shows it.
            drawCanvas.drawText(name, DeviceUtils.scaledDpToPixels(29f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(17f * scaleFactor, getContext()), namePaint);
            if (currentArrowType == 1) {
                drawCanvas.drawBitmap(arrowUpIconFinished, DeviceUtils.scaledDpToPixels(65f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(8f * scaleFactor, getContext()), defaultPaint);
            } else if (currentArrowType == 2) {
                drawCanvas.drawBitmap(arrowDownIconFinished, DeviceUtils.scaledDpToPixels(65f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(8f * scaleFactor, getContext()), defaultPaint);
            }
        } else {
            drawCanvas.drawBitmap(stripBitmap, 0, DeviceUtils.scaledDpToPixels(1f * scaleFactor, getContext()), defaultPaint);
            if (isOut) {
                drawCanvas.drawBitmap(outBadge, 0, DeviceUtils.scaledDpToPixels(1f * scaleFactor, getContext()), defaultPaint);
            } else {
                if (isFinished) {
                    drawCanvas.drawBitmap(finishedBadge, 0, DeviceUtils.scaledDpToPixels(1f * scaleFactor, getContext()), defaultPaint);
                }
                drawCanvas.drawText(TimeFormatter.formatOptionalInteger(position), DeviceUtils.scaledDpToPixels(11f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(17.5f * scaleFactor, getContext()), positionPaint);
            }
            drawCanvas.drawText(name, DeviceUtils.scaledDpToPixels(29f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(17f * scaleFactor, getContext()), namePaint);
            if (currentArrowType == 1) {
                drawCanvas.drawBitmap(arrowUpIcon, DeviceUtils.scaledDpToPixels(65f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(8f * scaleFactor, getContext()), defaultPaint);
            } else if (currentArrowType == 2) {
                drawCanvas.drawBitmap(arrowDownIcon, DeviceUtils.scaledDpToPixels(65f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(8f * scaleFactor, getContext()), defaultPaint);
            }
        }

        // From here on the layout is the same for both strips: the rider-number badge and number,
        // then each value at the same coordinates and with the same zero rules as the per-cell
        // draw methods.
        drawCanvas.drawBitmap(numberBadge, DeviceUtils.scaledDpToPixels(76f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(4f * scaleFactor, getContext()), defaultPaint);
        drawCanvas.drawText(TimeFormatter.formatInteger(riderNumber), DeviceUtils.scaledDpToPixels(84f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f * scaleFactor, getContext()), riderNumberPaint);
        if (bestLap != 0) {
            drawCanvas.drawText(TimeFormatter.formatTime(bestLap), DeviceUtils.scaledDpToPixels(130.5f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(17f * scaleFactor, getContext()), timePaint);
        }
        if (lapNumber > 0) {
            drawCanvas.drawText(String.valueOf(lapNumber), DeviceUtils.scaledDpToPixels(192f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f * scaleFactor, getContext()), lapNumberPaint);
        }

        // A time of 0 leaves the cell empty. A nonzero time picks its paint by type exactly as
        // drawI1Time does, here with an explicit default case.
        if (i1Time == 0) {
            drawCanvas.drawText("", DeviceUtils.scaledDpToPixels(235f * scaleFactor, getContext()),DeviceUtils.scaledDpToPixels(16.5f * scaleFactor, getContext()), defaultTimePaint);
        } else {
            Paint paint;
            switch (i1Type) {
                case 1:
                    paint = typeOnePaint;
                    break;
                case 2:
                    paint = typeTwoPaint;
                    break;
                case 3:
                    paint = defaultTimePaint;
                    break;
                default:
                    paint = defaultTimePaint;
                    break;
            }

            drawCanvas.drawText(TimeFormatter.formatTime(i1Time), DeviceUtils.scaledDpToPixels(235f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f * scaleFactor, getContext()), paint);
        }

        if (i2Time == 0) {
            drawCanvas.drawText("", DeviceUtils.scaledDpToPixels(293f * scaleFactor, getContext()),DeviceUtils.scaledDpToPixels(16.5f * scaleFactor, getContext()), defaultTimePaint);
        } else {
            Paint paint;
            switch (i2Type) {
                case 1:
                    paint = typeOnePaint;
                    break;
                case 2:
                    paint = typeTwoPaint;
                    break;
                case 3:
                    paint = defaultTimePaint;
                    break;
                default:
                    paint = defaultTimePaint;
                    break;
            }

            drawCanvas.drawText(TimeFormatter.formatTime(i2Time), DeviceUtils.scaledDpToPixels(293f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f * scaleFactor, getContext()), paint);
        }

        if (i3Time == 0) {
            drawCanvas.drawText("", DeviceUtils.scaledDpToPixels(358f * scaleFactor, getContext()),DeviceUtils.scaledDpToPixels(16.5f * scaleFactor, getContext()), defaultTimePaint);
        } else {
            Paint paint;
            switch (i3Type) {
                case 1:
                    paint = typeOnePaint;
                    break;
                case 2:
                    paint = typeTwoPaint;
                    break;
                case 3:
                    paint = defaultTimePaint;
                    break;
                default:
                    paint = defaultTimePaint;
                    break;
            }

            drawCanvas.drawText(TimeFormatter.formatTime(i3Time), DeviceUtils.scaledDpToPixels(358f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f * scaleFactor, getContext()), paint);
        }

        if (flTime == 0) {
            drawCanvas.drawText("", DeviceUtils.scaledDpToPixels(429f * scaleFactor, getContext()),DeviceUtils.scaledDpToPixels(16.5f * scaleFactor, getContext()), defaultTimePaint);
        } else {
            Paint paint;
            switch (flType) {
                case 1:
                    paint = typeOnePaint;
                    break;
                case 2:
                    paint = typeTwoPaint;
                    break;
                case 3:
                    paint = defaultTimePaint;
                    break;
                default:
                    paint = defaultTimePaint;
                    break;
            }

            drawCanvas.drawText(TimeFormatter.formatTime(flTime), DeviceUtils.scaledDpToPixels(429f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(16.5f * scaleFactor, getContext()), paint);
        }

        if (speed != 0) {
            drawCanvas.drawText(TimeFormatter.formatDecimal(speed), DeviceUtils.scaledDpToPixels(501f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(17f * scaleFactor, getContext()), timePaint);
        }

        // Clearing every flag, together with the inherited redraw flag and wasLeader, means the
        // next onDraw only repaints what changes after this rebuild.
        positionDirty = false;
        nameDirty = false;
        riderNumberDirty = false;
        bestLapDirty = false;
        lapNumberDirty = false;
        i1Dirty = false;
        i2Dirty = false;
        i3Dirty = false;
        flDirty = false;
        speedDirty = false;
        arrowDirty = false;
        redraw = false;
        wasLeader = false;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Allocates this row's own buffer at the size onMeasure reports, binds drawCanvas to it, and
     * pre-fills it with black and the normal strip. Setting redraw to true sends the first onDraw
     * through redrawAll. The static block has already built stripBitmap, because class
     * initialization runs before any constructor.
     */
    public TimeListEntryRacePage2LandscapeView(Context context) {
        super(context);
        buffer = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(533f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(24f * scaleFactor, getContext()), Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(buffer);
        drawCanvas.drawARGB(255, 0, 0, 0);
        drawCanvas.drawBitmap(stripBitmap, 0, DeviceUtils.scaledDpToPixels(1f * scaleFactor, getContext()), defaultPaint);
        redraw = true;
        wasLeader = false;
    }

    /**
     * Same setup as the single-argument constructor, for creation from a layout with attributes.
     */
    public TimeListEntryRacePage2LandscapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buffer = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(533f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(24f * scaleFactor, getContext()), Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(buffer);
        drawCanvas.drawARGB(255, 0, 0, 0);
        drawCanvas.drawBitmap(stripBitmap, 0, DeviceUtils.scaledDpToPixels(1f * scaleFactor, getContext()), defaultPaint);
        redraw = true;
        wasLeader = false;
    }

    /**
     * Same setup again, with a default style also passed to the superclass.
     */
    public TimeListEntryRacePage2LandscapeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        buffer = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(533f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(24f * scaleFactor, getContext()), Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(buffer);
        drawCanvas.drawARGB(255, 0, 0, 0);
        drawCanvas.drawBitmap(stripBitmap, 0, DeviceUtils.scaledDpToPixels(1f * scaleFactor, getContext()), defaultPaint);
        redraw = true;
        wasLeader = false;
    }

    /**
     * The getters return the stored values. Setters update these at once, even while the buffer
     * still shows older content.
     */
    public long getBestLap() {
        return bestLap;
    }

    public long getFLTime() {
        return flTime;
    }

    public int getFLType() {
        return flType;
    }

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

    public int getLapNumber() {
        return lapNumber;
    }

    public String getName() {
        return name;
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
     * Brings the buffer up to date, then copies it to the screen. A full rebuild happens when the
     * inherited redraw flag is set, when position, finished or out state has changed, or when the
     * row moved into or out of first place. Otherwise each dirty cell is repainted on its own,
     * using the finished-strip slices on the leader row so that patched cells match its
     * background.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (redraw || positionDirty || wasLeader) {
            redrawAll();
        } else {
            if (position == 1) {
                if (positionDirty) {
                    drawPosition(positionPaint);
                }
                if (nameDirty) {
                    drawName(nameBackgroundFinished, namePaint);
                }
                if (arrowDirty) {
                    drawArrow(gapBackgroundFinished);
                }
                if (riderNumberDirty) {
                    drawRiderNumber(riderNumberBackgroundFinished);
                }
            } else {
                if (positionDirty) {
                    drawPosition(positionPaint);
                }
                if (nameDirty) {
                    drawName(nameBackground, namePaint);
                }
                if (arrowDirty) {
                    drawArrow(gapBackground);
                }
                if (riderNumberDirty) {
                    drawRiderNumber(riderNumberBackground);
                }
            }
            // These cells have a single background variant, so they are handled the same way for
            // every position.
            if (bestLapDirty) {
                drawBestLap();
            }
            if (lapNumberDirty) {
                drawLapNumber();
            }
            if (i1Dirty) {
                drawI1Time();
            }
            if (i2Dirty) {
                drawI2Time();
            }
            if (i3Dirty) {
                drawI3Time();
            }
            if (flDirty) {
                drawFLTime();
            }
            if (speedDirty) {
                drawSpeed();
            }
        }
        // The buffer is copied at (0, 0) on every call, whether or not any cell was repainted.
        canvas.drawBitmap(buffer, 0, 0, defaultPaint);

        // The selection outline goes onto the screen canvas only, so toggling selection needs no
        // buffer repaint.
        if (selected) {
            canvas.drawBitmap(overlayIcon, DeviceUtils.scaledDpToPixels(1.5f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1f * scaleFactor, getContext()), defaultPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores both measure specs and always reports the fixed 533 × 24 dp row, the same size
        // as the buffer.
        setMeasuredDimension(DeviceUtils.scaledDpToPixels(533f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(24f * scaleFactor, getContext()));
    }

    /**
     * Stores the type and marks the gap cell dirty only when it differs from the last value. The
     * value 1 shows the up arrow, 2 the down arrow, and anything else shows none. Nothing here
     * invalidates the view, so the change appears on the next onDraw.
     */
    public void setArrowType(int arrowType) {
        if (arrowType != this.arrowType) {
            this.arrowType = arrowType;
            currentArrowType = this.arrowType;
            arrowDirty = true;
        }
    }

    /**
     * Only a real change marks the cell dirty. Setting 0 later blanks the cell on the next draw.
     */
    public void setBestLap(long bestLap) {
        if (bestLap != this.bestLap) {
            this.bestLap = bestLap;
            bestLapDirty = true;
        }
    }

    /**
     * Same change check as setBestLap. A changed FL time repaints only the FL cell.
     */
    public void setFLTime(long flTime) {
        if (flTime != this.flTime) {
            this.flTime = flTime;
            flDirty = true;
        }
    }

    /**
     * Only stores the type and raises no dirty flag, so the colour changes the next time the FL
     * cell is drawn. Call it before setFLTime so that a changed time is painted with the new type.
     */
    public void setFLType(int flType) {
        this.flType = flType;
    }

    public void setI1Time(long i1Time) {
        if (i1Time != this.i1Time) {
            this.i1Time = i1Time;
            i1Dirty = true;
        }
    }

    /**
     * Like setFLType: stores the type only. Set it before setI1Time for the change to show
     * together with the new time.
     */
    public void setI1Type(int i1Type) {
        this.i1Type = i1Type;
    }

    /**
     * Marks only the i2 cell dirty, and only when the time differs from the stored one.
     */
    public void setI2Time(long i2Time) {
        if (i2Time != this.i2Time) {
            this.i2Time = i2Time;
            i2Dirty = true;
        }
    }

    /**
     * Stores the type only. It is picked up when the i2 cell or the whole row is next drawn.
     */
    public void setI2Type(int i2Type) {
        this.i2Type = i2Type;
    }

    /**
     * Marks only the i3 cell dirty, and only when the time differs from the stored one.
     */
    public void setI3Time(long i3Time) {
        if (i3Time != this.i3Time) {
            this.i3Time = i3Time;
            i3Dirty = true;
        }
    }

    /**
     * Stores the type only. It is picked up when the i3 cell or the whole row is next drawn.
     */
    public void setI3Type(int i3Type) {
        this.i3Type = i3Type;
    }

    /**
     * Raises positionDirty, so the next onDraw rebuilds the whole row with the matching badge.
     */
    public void setIsFinished(boolean isFinished) {
        if (isFinished != this.isFinished) {
            this.isFinished = isFinished;
            positionDirty = true;
        }
    }

    /**
     * Raises positionDirty as well. When out, the full rebuild shows outBadge and drops the
     * position number.
     */
    public void setIsOut(boolean isOut) {
        if (isOut != this.isOut) {
            this.isOut = isOut;
            positionDirty = true;
        }
    }

    /**
     * Marks the lap cell dirty on any change, including a change to 0 or a negative value, which
     * then leaves the cell blank.
     */
    public void setLapNumber(int lapNumber) {
        if (lapNumber != this.lapNumber) {
            this.lapNumber = lapNumber;
            lapNumberDirty = true;
        }
    }

    /**
     * Calls equals on the argument, so name must not be null. A change marks only the name cell
     * dirty.
     */
    public void setName(String name) {
        if (!name.equals(this.name)) {
            this.name = name;
            nameDirty = true;
        }
    }

    /**
     * wasLeader becomes true when either the old or the new position is 1. For example, 3 → 1 and
     * 1 → 2 set it, while 3 → 4 clears it. Together with positionDirty, the next onDraw rebuilds
     * the row, switching between the two strips when needed.
     */
    public void setPosition(int position) {
        if (position != this.position) {
            if (position != 1 && this.position != 1) {
                wasLeader = false;
            } else {
                wasLeader = true;
            }
            this.position = position;
            positionDirty = true;
        }
    }

    /**
     * Marks only the rider-number cell dirty, and only on a real change.
     */
    public void setRiderNumber(int riderNumber) {
        if (riderNumber != this.riderNumber) {
            this.riderNumber = riderNumber;
            riderNumberDirty = true;
        }
    }

    /**
     * Doubles are compared with !=, so any change, however small, repaints the speed cell. Setting
     * 0 blanks it.
     */
    public void setSpeed(double speed) {
        if (speed != this.speed) {
            this.speed = speed;
            speedDirty = true;
        }
    }
}
