/*
 * Draws one fixed-size landscape row of a race timing list into a private off-screen bitmap, then
 * copies that bitmap to the view on every draw. Setters store a value and set a per-cell dirty
 * flag only when the value changes. onDraw then either repaints the whole row through drawAll or
 * repaints just the dirty cells, erasing each cell with a background strip cut out in the static
 * initializer. The row at position 1 uses its own background set, so moving into or out of first
 * place forces a full repaint.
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
import android.graphics.Region.Op;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.fennovex.sybelia2015.DeviceUtils;
import com.fennovex.sybelia2015.SybeLiaApplication;
import com.fennovex.sybelia2015.R;
import com.sybelia.data.TimeFormatter;

public class TimeListEntryRacePage3LandscapeView extends TimeListView
{
	/**
	 * Last value passed to setArrowType; kept only so that repeated calls with the same value
	 * cause no repaint.
	 */
	private int arrowType;
	/**
	 * When true, the gap cell shows qualTime in place of the pit text or the gap; it takes
	 * priority over both in drawGap and drawAll.
	 */
	private boolean drawQualTime;
	/**
	 * Lap count passed with gapToPrev to TimeFormatter.formatLapDelta when the gap cell shows a
	 * gap.
	 */
	private int gapPreviousLaps;
	private long gapToPrev;
	private String constructor;
	private String teamName;
	/**
	 * Finished state; changing it sets positionDirty, which makes onDraw repaint the whole row.
	 */
	private boolean isFinished;
	private boolean isInPit;
	/**
	 * Out state; it replaces the position badge with outIcon and suppresses the position number
	 * and the gap text.
	 */
	private boolean isOut;
	private String name;
	private int position;
	private long qualTime;
	private int riderNumber;
	/**
	 * Type code: 2 selects altTypeIcon, and every other value, including the default 0, draws the
	 * plain type-cell background.
	 */
	private int type;
	/**
	 * A value of 0 leaves the last-lap cell as bare background with no text.
	 */
	private long lastLapTime;
	/**
	 * Arrow selector read by the drawing code: 1 draws an up arrow, 2 a down arrow, and any other
	 * value draws only the cell background.
	 */
	private int arrowDisplay;
	/**
	 * These statics are built once per class load and are shared by every row. They call
	 * SybeLiaApplication.getAppContext(), which must already return a context when the class is
	 * first used.
	 */
	private static final float scale = DeviceUtils.getCurrentScaleFactor();
	private static final float bitmapScale = DeviceUtils.getDefaultScale();
	/**
	 * Row size in pixels for 533 by 24 dp without the user scale factor applied.
	 */
	private static final Rect viewBounds = new Rect(0, 0, DeviceUtils.scaledDpToPixels(533.0f, SybeLiaApplication.getAppContext()),
			DeviceUtils.scaledDpToPixels(24.0f, SybeLiaApplication.getAppContext()));
	/**
	 * Same row size with scale applied, matching the size used by onMeasure and the buffer.
	 */
	private static final Rect scaledViewBounds = new Rect(0, 0, DeviceUtils.scaledDpToPixels(533.0f * scale, SybeLiaApplication.getAppContext()),
			DeviceUtils.scaledDpToPixels(24.0f * scale, SybeLiaApplication.getAppContext()));
	/**
	 * Shared paint with bitmap filtering, used only while the static initializer cuts the
	 * background strips.
	 */
	private static final Paint bitmapPaint = new Paint();
	/**
	 * Full-width row background for rows other than the leader, also the source the non-leader
	 * strips are cut from.
	 */
	private static final Bitmap backgroundBitmap;
	private static final Bitmap leaderBackground;
	/**
	 * Scaled by scale alone, unlike the backgrounds, which also use bitmapScale; the arrow icons
	 * are scaled the same way.
	 */
	private static final Bitmap numberBadge;
	private static final Bitmap arrowUpIcon;
	private static final Bitmap arrowDownIcon;
	private static final Bitmap leaderArrowUpIcon;
	private static final Bitmap leaderArrowDownIcon;
	private static final Bitmap spareIcon;
	private static final Bitmap altTypeIcon;
	private static final Bitmap overlayIcon;

	private static final Bitmap finishedIcon;
	private static final Bitmap leaderFinishedIcon;
	private static final Bitmap outIcon;
	private static final Bitmap extraIcon;
	/**
	 * Centred so the x passed to drawText (11 dp) is the middle of the position number, not its
	 * left edge.
	 */
	private static final Paint positionPaint;
	private static final Paint spareTextPaint;
	private static final Paint namePaint;
	private static final Paint leftBoldPaint;
	/**
	 * Centred at 134 dp, inside the rider-number cell that runs from 126 to 143 dp.
	 */
	private static final Paint riderNumberPaint;
	private static final Paint lastLapPaint;
	private static final Paint gapPaint;

	/**
	 * Shared by the constructor and team cells; centred, so each text is drawn at its cell's
	 * midpoint (266 and 372 dp).
	 */
	private static final Paint smallTextPaint;
	/**
	 * A 20 by 20 dp square at the row origin, used as both source and destination when cutting the
	 * position badges.
	 */
	private static final Rect iconRect;
	/**
	 * Name cell in background coordinates (25 to 111 dp), used as the source rectangle for the
	 * name strips.
	 */
	private static final Rect nameSourceRect;
	/**
	 * Name cell clip, 1 dp narrower than the source rectangle so a long name stops at 110 dp
	 * instead of overlapping the arrow cell at 113 dp.
	 */
	private static final Rect nameClipRect;
	private static final Rect arrowSourceRect;
	private static final Rect numberSourceRect;
	private static final Rect typeSourceRect;
	/**
	 * Gap cell (159 to 233 dp); serves both as the source for gapStrip and as the clip while gap
	 * text is drawn.
	 */
	private static final Rect gapClipRect;
	private static final Rect constructorClipRect;
	private static final Rect teamClipRect;
	private static final Rect lastLapClipRect;

	/**
	 * Copy of the top-left square of the normal background, stamped over the position cell to
	 * erase it.
	 */
	private static final Bitmap positionBadge;
	private static final Bitmap leaderBadge;
	/**
	 * Name-cell background slice, 87 dp wide but filled only over its first 86 dp.
	 */
	private static final Bitmap nameStrip;
	private static final Bitmap leaderNameStrip;
	private static final Bitmap arrowStrip;
	private static final Bitmap leaderArrowStrip;
	private static final Bitmap numberStrip;

	private static final Bitmap leaderNumberStrip;
	private static final Bitmap gapStrip;

	private static final Bitmap constructorStrip;
	private static final Bitmap teamStrip;
	private static final Bitmap lastLapStrip;
	/**
	 * Holds the type cell (147 to 158 dp) cut from the background, drawn whenever type is not 2.
	 */
	private static final Bitmap typeIcon;
	/**
	 * Canvas bound to buffer; every draw method paints through it and changes its clip, so each
	 * one restores the full-buffer clip before returning.
	 */
	private Canvas canvas = null;
	/**
	 * Set by position, finished and out changes; onDraw treats it as a request for a full repaint.
	 */
	private boolean positionDirty = false;
	private boolean nameDirty = false;
	private boolean lastLapDirty = false;
	private boolean gapDirty = false;
	private boolean numberDirty = false;
	private boolean constructorDirty = false;
	private boolean teamDirty = false;
	private boolean arrowDirty = false;
	/**
	 * Marks the type cell for repainting; set by setType and setIsOut and cleared by drawTypeIcon
	 * or drawAll.
	 */
	private boolean outDirty = false;

	/**
	 * Set by setPosition when the row moves into or out of first place, because the whole
	 * background must switch between the leader and normal images.
	 */
	private boolean fullRedraw;
	/**
	 * Off-screen image of the row, sized like onMeasure, that persists between draws so only
	 * changed cells need repainting.
	 */
	private Bitmap buffer;

	static {
		// assign bitmaps
		bitmapPaint.setFilterBitmap(true);
		// Device-dependent ratio applied to every decoded drawable before the scale factors.
		float f = DeviceUtils.getScaleRatio(SybeLiaApplication.getAppContext());
		Matrix scaleMatrix = new Matrix();
		scaleMatrix.postScale(f, f);
        // region BACKGROUND BITMAPS
        Bitmap bmp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.list_item_row_1);
		// Two-step resize: first by ratio f, then by scale times bitmapScale with truncation; for
		// example a 100 px image with f 1.5, scale 1 and bitmapScale 0.75 becomes 150 px and then
		// 112 px.
		bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		backgroundBitmap = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale * bitmapScale), (int) (bmp.getHeight() * scale * bitmapScale), true);
		bmp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.red_background_image);
		bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		leaderBackground = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale * bitmapScale), (int) (bmp.getHeight() * scale * bitmapScale), true);
		// endregion
		bmp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.number_badge);
		bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		// Number badge skips bitmapScale, so on devices where bitmapScale is not 1 it differs in
		// proportion from the backgrounds.
		numberBadge = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale), (int) (bmp.getHeight() * scale), true);
		bmp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.arrow_up_75);
		bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		arrowUpIcon = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale), (int) (bmp.getHeight() * scale), true);
		bmp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.arrow_down_75);
		bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		arrowDownIcon = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale), (int) (bmp.getHeight() * scale), true);
		bmp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.arrow_up_white);
		bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		leaderArrowUpIcon = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale), (int) (bmp.getHeight() * scale), true);
		bmp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.arrow_down_white);
		bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		leaderArrowDownIcon = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale), (int) (bmp.getHeight() * scale), true);
		bmp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.spare);
		bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		spareIcon = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale * bitmapScale), (int) (bmp.getHeight() * scale * bitmapScale), true);
		bmp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.extra);
		bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		altTypeIcon = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale * bitmapScale), (int) (bmp.getHeight() * scale * bitmapScale), true);
		bmp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.row_overlay);
		bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		overlayIcon = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale * bitmapScale), (int) (bmp.getHeight() * scale * bitmapScale), true);
		bmp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.check_18);
		bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		finishedIcon = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale * bitmapScale), (int) (bmp.getHeight() * scale * bitmapScale), true);
		bmp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.checkered_flag_16);
		bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		leaderFinishedIcon = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale * bitmapScale), (int) (bmp.getHeight() * scale * bitmapScale), true);
		bmp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.out);
		bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		outIcon = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale * bitmapScale), (int) (bmp.getHeight() * scale * bitmapScale), true);
		bmp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.extra_20x20);
		bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		extraIcon = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale * bitmapScale), (int) (bmp.getHeight() * scale * bitmapScale), true);
		// region TEXT PAINTS
		positionPaint = new Paint();
		positionPaint.setAntiAlias(true);
		// Every text size is multiplied by scale before the dp conversion, so text grows with the
		// row; for example scale 2 turns 15 dp into 30 dp.
		positionPaint.setTextSize(DeviceUtils.scaledDpToPixels(15.0f * scale, SybeLiaApplication.getAppContext()));
		positionPaint.setTextAlign(Align.CENTER);
		positionPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.offwhite));
		spareTextPaint = new Paint();
		spareTextPaint.setAntiAlias(true);
		spareTextPaint.setTextSize(DeviceUtils.scaledDpToPixels(15.0f * scale, SybeLiaApplication.getAppContext()));
		spareTextPaint.setTextAlign(Align.CENTER);
		spareTextPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.black));
		namePaint = new Paint();
		namePaint.setAntiAlias(true);
		namePaint.setTextSize(DeviceUtils.scaledDpToPixels(13.5f * scale, SybeLiaApplication.getAppContext()));
		namePaint.setTextAlign(Align.LEFT);
		namePaint.setTypeface(Typeface.DEFAULT_BOLD);
		namePaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.text_grey));
		// A 1.5 px black shadow offset by 1 px, giving the light text contrast on both background
		// images.
		namePaint.setShadowLayer(1.5f, 1, 1, SybeLiaApplication.getAppContext().getResources().getColor(R.color.black));
		leftBoldPaint = new Paint();
		leftBoldPaint.setAntiAlias(true);
		leftBoldPaint.setTextSize(DeviceUtils.scaledDpToPixels(13.5f * scale, SybeLiaApplication.getAppContext()));
		leftBoldPaint.setTextAlign(Align.LEFT);
		leftBoldPaint.setTypeface(Typeface.DEFAULT_BOLD);
		leftBoldPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.black));
		riderNumberPaint = new Paint();
		riderNumberPaint.setAntiAlias(true);
		riderNumberPaint.setTextSize(DeviceUtils.scaledDpToPixels(11.0f * scale, SybeLiaApplication.getAppContext()));
		riderNumberPaint.setTextAlign(Align.CENTER);
		riderNumberPaint.setTypeface(Typeface.DEFAULT_BOLD);
		riderNumberPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.black));
		lastLapPaint = new Paint();
		lastLapPaint.setAntiAlias(true);
		lastLapPaint.setTextSize(DeviceUtils.scaledDpToPixels(13.5f * scale, SybeLiaApplication.getAppContext()));
		lastLapPaint.setTextAlign(Align.CENTER);
		lastLapPaint.setTypeface(Typeface.DEFAULT_BOLD);
		lastLapPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.text_grey));
		lastLapPaint.setShadowLayer(1.5f, 1, 1, SybeLiaApplication.getAppContext().getResources().getColor(R.color.black));
		gapPaint = new Paint();
		gapPaint.setAntiAlias(true);
		gapPaint.setTextSize(DeviceUtils.scaledDpToPixels(13.5f * scale, SybeLiaApplication.getAppContext()));
		gapPaint.setTextAlign(Align.CENTER);
		gapPaint.setTypeface(Typeface.DEFAULT_BOLD);
		gapPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.text_grey));
		gapPaint.setShadowLayer(1.5f, 1, 1, SybeLiaApplication.getAppContext().getResources().getColor(R.color.black));
		smallTextPaint = new Paint();
		smallTextPaint.setAntiAlias(true);
		smallTextPaint.setTextSize(DeviceUtils.scaledDpToPixels(10.0f * scale, SybeLiaApplication.getAppContext()));
		smallTextPaint.setTextAlign(Align.CENTER);
		smallTextPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.text_grey));
		smallTextPaint.setShadowLayer(1.5f, 1, 1, SybeLiaApplication.getAppContext().getResources().getColor(R.color.black));

		// endregion
		iconRect = new Rect(0, 0, DeviceUtils.scaledDpToPixels(20.0f * scale, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20.0f * scale, SybeLiaApplication.getAppContext()));
		// Cell rectangles are in background-bitmap coordinates, which are also buffer coordinates
		// because the background is drawn at x 0; they must be built before the strips below,
		// which use them as source rectangles.
		nameSourceRect = new Rect(DeviceUtils.scaledDpToPixels(25.0f * scale, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(111.0f * scale, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(20.0f * scale, SybeLiaApplication.getAppContext()));
		nameClipRect = new Rect(DeviceUtils.scaledDpToPixels(25.0f * scale, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(110.0f * scale, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(20.0f * scale, SybeLiaApplication.getAppContext()));
		arrowSourceRect = new Rect(DeviceUtils.scaledDpToPixels(113.0f * scale, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(124.0f * scale, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(20.0f * scale, SybeLiaApplication.getAppContext()));
		numberSourceRect = new Rect(DeviceUtils.scaledDpToPixels(126.0f * scale, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(143.0f * scale, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(20.0f * scale, SybeLiaApplication.getAppContext()));
		typeSourceRect = new Rect(DeviceUtils.scaledDpToPixels(147.0f * scale, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(158.0f * scale, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(20.0f * scale, SybeLiaApplication.getAppContext()));
		// The x ranges of the gap, constructor, team and last-lap cells (159 to 233, 236 to 296,
		// 300 to 444, 448 to 522 dp) also fix where drawGap and the others centre their text, for
		// example (159 + 233) / 2 = 196 for the gap.
		gapClipRect = new Rect(DeviceUtils.scaledDpToPixels(159.0f * scale, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(233.0f * scale, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(20.0f * scale, SybeLiaApplication.getAppContext()));
		constructorClipRect = new Rect(DeviceUtils.scaledDpToPixels(236.0f * scale, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(296.0f * scale, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(20.0f * scale, SybeLiaApplication.getAppContext()));
		teamClipRect = new Rect(DeviceUtils.scaledDpToPixels(300.0f * scale, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(444.0f * scale, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(20.0f * scale, SybeLiaApplication.getAppContext()));
		lastLapClipRect = new Rect(DeviceUtils.scaledDpToPixels(448.0f * scale, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(522.0f * scale, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(20.0f * scale, SybeLiaApplication.getAppContext()));
		// region BACKGROUND STRIPS
		Canvas tmpCanvas = new Canvas();
		// Each strip copies the background pixels of one cell into its own bitmap; this relies on
		// backgroundBitmap and leaderBackground already being assigned above.
		positionBadge = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(21.0f * scale, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21.0f * scale, SybeLiaApplication.getAppContext()),
				Config.ARGB_8888);
		tmpCanvas.setBitmap(positionBadge);
		// Source and destination are the same square, so the badge is an unscaled copy of the
		// background's top-left corner.
		tmpCanvas.drawBitmap(backgroundBitmap, iconRect, iconRect, bitmapPaint);
		leaderBadge = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(21.0f * scale, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21.0f * scale, SybeLiaApplication.getAppContext()),
				Config.ARGB_8888);
		tmpCanvas.setBitmap(leaderBadge);
		tmpCanvas.drawBitmap(leaderBackground, iconRect, iconRect, bitmapPaint);
		// The leader variants repeat the same cuts from leaderBackground, so a leader cell can be
		// erased without repainting the row.
		nameStrip = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(87.0f * scale, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21.0f * scale, SybeLiaApplication.getAppContext()),
				Config.ARGB_8888);
		tmpCanvas.setBitmap(nameStrip);
		// Destination is the source width (111 minus 25 = 86 dp), so the slice keeps its pixel
		// size.
		Rect nameDestRect = new Rect(0, 0, DeviceUtils.scaledDpToPixels(86.0f * scale, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20.0f * scale, SybeLiaApplication.getAppContext()));
		tmpCanvas.drawBitmap(backgroundBitmap, nameSourceRect, nameDestRect, bitmapPaint);
		leaderNameStrip = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(87.0f * scale, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21.0f * scale, SybeLiaApplication.getAppContext()),
				Config.ARGB_8888);
		tmpCanvas.setBitmap(leaderNameStrip);
		tmpCanvas.drawBitmap(leaderBackground, nameSourceRect, nameDestRect, bitmapPaint);
		arrowStrip = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(12.0f * scale, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21.0f * scale, SybeLiaApplication.getAppContext()),
				Config.ARGB_8888);
		tmpCanvas.setBitmap(arrowStrip);
		Rect arrowDestRect = new Rect(0, 0, DeviceUtils.scaledDpToPixels(11.0f * scale, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20.0f * scale, SybeLiaApplication.getAppContext()));
		tmpCanvas.drawBitmap(backgroundBitmap, arrowSourceRect, arrowDestRect, bitmapPaint);
		leaderArrowStrip = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(12.0f * scale, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21.0f * scale, SybeLiaApplication.getAppContext()),
				Config.ARGB_8888);
		tmpCanvas.setBitmap(leaderArrowStrip);
		tmpCanvas.drawBitmap(leaderBackground, arrowSourceRect, arrowDestRect, bitmapPaint);
		numberStrip = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(18.0f * scale, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21.0f * scale, SybeLiaApplication.getAppContext()),
				Config.ARGB_8888);
		tmpCanvas.setBitmap(numberStrip);
		Rect numberDestRect = new Rect(0, 0, DeviceUtils.scaledDpToPixels(17.0f * scale, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20.0f * scale, SybeLiaApplication.getAppContext()));
		tmpCanvas.drawBitmap(backgroundBitmap, numberSourceRect, numberDestRect, bitmapPaint);
		leaderNumberStrip = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(18.0f * scale, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21.0f * scale, SybeLiaApplication.getAppContext()),
				Config.ARGB_8888);
		tmpCanvas.setBitmap(leaderNumberStrip);
		tmpCanvas.drawBitmap(leaderBackground, numberSourceRect, numberDestRect, bitmapPaint);
		// The gap, constructor, team and last-lap strips are cut only from the normal background;
		// no leader variants exist for these cells.
		gapStrip = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(75.0f * scale, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21.0f * scale, SybeLiaApplication.getAppContext()),
				Config.ARGB_8888);
		tmpCanvas.setBitmap(gapStrip);
		tmpCanvas.drawBitmap(backgroundBitmap, gapClipRect, new Rect(0, 0, DeviceUtils.scaledDpToPixels(74.0f * scale, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20.0f * scale,
				SybeLiaApplication.getAppContext())), bitmapPaint);
		constructorStrip = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(61.0f * scale, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21.0f * scale, SybeLiaApplication.getAppContext()),
				Config.ARGB_8888);
		tmpCanvas.setBitmap(constructorStrip);
		tmpCanvas.drawBitmap(backgroundBitmap, constructorClipRect, new Rect(0, 0, DeviceUtils.scaledDpToPixels(60.0f * scale, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20.0f * scale,
				SybeLiaApplication.getAppContext())), bitmapPaint);
		teamStrip = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(145.0f * scale, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21.0f * scale, SybeLiaApplication.getAppContext()),
				Config.ARGB_8888);
		tmpCanvas.setBitmap(teamStrip);
		tmpCanvas.drawBitmap(backgroundBitmap, teamClipRect, new Rect(0, 0, DeviceUtils.scaledDpToPixels(144.0f * scale, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20.0f * scale,
				SybeLiaApplication.getAppContext())), bitmapPaint);
		lastLapStrip = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(75.0f * scale, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21.0f * scale, SybeLiaApplication.getAppContext()),
				Config.ARGB_8888);
		tmpCanvas.setBitmap(lastLapStrip);
		tmpCanvas.drawBitmap(backgroundBitmap, lastLapClipRect, new Rect(0, 0, DeviceUtils.scaledDpToPixels(74.0f * scale, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20.0f * scale,
				SybeLiaApplication.getAppContext())), bitmapPaint);
		// One dp taller than the other strips (22 dp) and filled to 21 dp.
		typeIcon = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(12.0f * scale, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(22.0f * scale, SybeLiaApplication.getAppContext()),
				Config.ARGB_8888);
		tmpCanvas.setBitmap(typeIcon);
		tmpCanvas.drawBitmap(backgroundBitmap, typeSourceRect, new Rect(0, 0, DeviceUtils.scaledDpToPixels(11.0f * scale, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21.0f * scale,
				SybeLiaApplication.getAppContext())), bitmapPaint);
		// endregion
	}

	/**
	 * Every constructor builds the same buffer: sized to match onMeasure, filled opaque black, and
	 * given the normal background 1 dp down, so a black line stays along the top edge.
	 */
	public TimeListEntryRacePage3LandscapeView(Context context)
	{
		super(context);
		// Inherited flag that forces the first onDraw through drawAll, since the buffer holds only
		// a bare background at this point.
		redraw = true;
		fullRedraw = false;
		// Uses the instance context for sizing, while the statics use the application context.
		buffer = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(533.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(24.0f * scale, getContext()), Config.ARGB_8888);
		canvas = new Canvas(buffer);
		canvas.drawARGB(255, 0, 0, 0);
		canvas.drawBitmap(backgroundBitmap, 0.0f, DeviceUtils.scaledDpToPixels(1.0f * scale, getContext()), defaultPaint);
	}

	/**
	 * Same buffer setup as the single-argument constructor, for inflation from XML attributes.
	 */
	public TimeListEntryRacePage3LandscapeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		redraw = true;
		fullRedraw = false;
		buffer = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(533.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(24.0f * scale, getContext()), Config.ARGB_8888);
		canvas = new Canvas(buffer);
		canvas.drawARGB(255, 0, 0, 0);
		canvas.drawBitmap(backgroundBitmap, 0.0f, DeviceUtils.scaledDpToPixels(1.0f * scale, getContext()), defaultPaint);
	}

	/**
	 * Same buffer setup again, for inflation with a default style.
	 */
	public TimeListEntryRacePage3LandscapeView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		redraw = true;
		fullRedraw = false;
		buffer = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(533.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(24.0f * scale, getContext()), Config.ARGB_8888);
		canvas = new Canvas(buffer);
		canvas.drawARGB(255, 0, 0, 0);
		canvas.drawBitmap(backgroundBitmap, 0.0f, DeviceUtils.scaledDpToPixels(1.0f * scale, getContext()), defaultPaint);
	}

	/**
	 * Repaints the type cell at 147 dp; clears outDirty, the flag that setType and setIsOut set
	 * for this cell.
	 */
	private void drawTypeIcon()
	{
		switch (type)
		{
			// Only type 2 gets the alternative icon; types 0, 1 and any other value fall to the
			// background slice.
			case 2:
				canvas.drawBitmap(altTypeIcon, DeviceUtils.scaledDpToPixels(scale * 147.0f, getContext()), DeviceUtils.scaledDpToPixels(scale * 1.0f, getContext()), defaultPaint);
				break;
			case 1:
			default:
				canvas.drawBitmap(typeIcon, DeviceUtils.scaledDpToPixels(scale * 147.0f, getContext()), DeviceUtils.scaledDpToPixels(scale * 1.0f, getContext()), defaultPaint);
				break;
		}
		outDirty = false;
	}

	/**
	 * Repaints the arrow cell: the passed strip first erases it at 113 dp, then the arrow is drawn
	 * 1 dp further right and 8 dp down.
	 */
	private void drawArrow(Bitmap arrowBitmap)
	{
		canvas.drawBitmap(arrowBitmap, DeviceUtils.scaledDpToPixels(113.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(1.0f * scale, getContext()), defaultPaint);
		// The leader row uses the white arrow images over its own background; an arrowDisplay
		// other than 1 or 2 leaves the erased cell empty.
		if (position == 1)
		{
			if (arrowDisplay == 1)
				canvas.drawBitmap(leaderArrowUpIcon, DeviceUtils.scaledDpToPixels(scale * 114.0f, getContext()), DeviceUtils.scaledDpToPixels(scale * 8, getContext()), defaultPaint);
			else if (arrowDisplay == 2)
				canvas.drawBitmap(leaderArrowDownIcon, DeviceUtils.scaledDpToPixels(scale * 114.0f, getContext()), DeviceUtils.scaledDpToPixels(scale * 8, getContext()), defaultPaint);
		}
		else
		{
			if (arrowDisplay == 1)
				canvas.drawBitmap(arrowUpIcon, DeviceUtils.scaledDpToPixels(scale * 114.0f, getContext()), DeviceUtils.scaledDpToPixels(scale * 8, getContext()), defaultPaint);
			else if (arrowDisplay == 2)
				canvas.drawBitmap(arrowDownIcon, DeviceUtils.scaledDpToPixels(scale * 114.0f, getContext()), DeviceUtils.scaledDpToPixels(scale * 8, getContext()), defaultPaint);
		}
		arrowDirty = false;
	}

	/**
	 * Erases the name cell with the given strip and redraws the name, left-aligned 4 dp inside the
	 * cell.
	 */
	private void drawName(Bitmap strip, Paint textPaint)
	{
		// REPLACE sets the clip to the cell alone, discarding any earlier clip, so text wider than
		// the cell is cut at 110 dp.
		canvas.clipRect(nameClipRect, Op.REPLACE);
		canvas.drawBitmap(strip, DeviceUtils.scaledDpToPixels(25.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(1.0f * scale, getContext()), defaultPaint);
		canvas.drawText(name, DeviceUtils.scaledDpToPixels(29.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(17.0f * scale, getContext()), textPaint);
		// Restores the full-buffer clip; without it later draws in other cells would be hidden.
		canvas.clipRect(0, 0, buffer.getWidth(), buffer.getHeight(), Op.REPLACE);
		nameDirty = false;
	}

	/**
	 * Repaints the position cell. An out row gets outIcon with no number; otherwise a finished
	 * icon or the badge matching the leader state is drawn, then the number on top.
	 */
	private void drawPosition(Paint textPaint)
	{
		// No clip is set here, so the icon must fit the position cell itself.
		if (isOut)
			canvas.drawBitmap(outIcon, 0.0F, DeviceUtils.scaledDpToPixels(scale * 1.0f, getContext()), defaultPaint);
		else
		{
			if (isFinished)
				if (position == 1)
					canvas.drawBitmap(leaderFinishedIcon, 0.0F, DeviceUtils.scaledDpToPixels(scale * 1.0f, getContext()), defaultPaint);
				else
					canvas.drawBitmap(finishedIcon, 0.0F, DeviceUtils.scaledDpToPixels(scale * 1, getContext()), defaultPaint);
			else if (position == 1)
				canvas.drawBitmap(leaderBadge, 0.0F, DeviceUtils.scaledDpToPixels(scale * 1.0f, getContext()), defaultPaint);
			else
				canvas.drawBitmap(positionBadge, 0.0F, DeviceUtils.scaledDpToPixels(scale * 1.0f, getContext()), defaultPaint);
			// Drawn even over a finished icon, so a finished row still shows its position.
			canvas.drawText(TimeFormatter.formatOptionalInteger(position), DeviceUtils.scaledDpToPixels(11.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(17.5f * scale, getContext()),
					textPaint);
		}
		positionDirty = false;
	}

	/**
	 * Erases the gap cell and redraws one of three texts in priority order: qualifying time, the
	 * in-pit string, or the gap to the car ahead.
	 */
	private void drawGap()
	{
		canvas.clipRect(gapClipRect, Op.REPLACE);
		canvas.drawBitmap(gapStrip, DeviceUtils.scaledDpToPixels(159.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(1.0f * scale, getContext()), defaultPaint);
		// The leader and out rows fall through all three branches and keep an empty gap cell
		// unless qualifying time or pit status applies.
		if (drawQualTime)
		{
			canvas.drawText(TimeFormatter.formatTime(qualTime), DeviceUtils.scaledDpToPixels(scale * 196.0f, getContext()), DeviceUtils.scaledDpToPixels(scale * 17.0f, getContext()), gapPaint);
		}
		else if (isInPit)
		{
			canvas.drawText(SybeLiaApplication.getAppContext().getResources().getString(R.string.timing_list_in_pit), DeviceUtils.scaledDpToPixels(scale * 196.0f, getContext()),
					DeviceUtils.scaledDpToPixels(scale * 17.0f, getContext()), gapPaint);
		}
		else if ((position != 1) && (!isOut))
		{
			// The gap text is built from both the time gap and the lap count, so either setter
			// marks the cell dirty.
			canvas.drawText(TimeFormatter.formatLapDelta(gapToPrev, gapPreviousLaps), DeviceUtils.scaledDpToPixels(scale * 196.0f, getContext()),
					DeviceUtils.scaledDpToPixels(scale * 17.0f, getContext()), gapPaint);
		}
		// Restore the full clip so later cells are not clipped away.
		canvas.clipRect(0, 0, buffer.getWidth(), buffer.getHeight(), Op.REPLACE);
		gapDirty = false;
	}

	/**
	 * Erases the rider-number cell with the given strip, then draws the badge 4 dp down and the
	 * number centred on it.
	 */
	private void drawRiderNumber(Bitmap strip)
	{
		canvas.drawBitmap(strip, DeviceUtils.scaledDpToPixels(scale * 126.0f, getContext()), DeviceUtils
				.scaledDpToPixels(1.0f * scale, getContext()), defaultPaint);
		canvas.drawBitmap(numberBadge, DeviceUtils.scaledDpToPixels(scale * 126.0f, getContext()), DeviceUtils.scaledDpToPixels(scale * 4, getContext()), defaultPaint);
		// x 134 dp is close to the middle of the 126 to 143 dp cell, matching the centred
		// riderNumberPaint.
		canvas.drawText(TimeFormatter.formatInteger(riderNumber), DeviceUtils.scaledDpToPixels(134.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(16.5f * scale, getContext()), riderNumberPaint);
		numberDirty = false;
	}

	/**
	 * Erases and redraws the constructor cell, clipped to 236 to 296 dp.
	 */
	private void drawConstructor()
	{
		canvas.clipRect(constructorClipRect, Op.REPLACE);
		canvas.drawBitmap(constructorStrip, DeviceUtils.scaledDpToPixels(236.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(1.0f * scale, getContext()), defaultPaint);
		// A null constructor would make drawText throw; setConstructor already throws on null
		// before it can be stored.
		canvas.drawText(constructor, DeviceUtils.scaledDpToPixels(266.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(16.5f * scale, getContext()), smallTextPaint);
		canvas.clipRect(0, 0, buffer.getWidth(), buffer.getHeight(), Op.REPLACE);
		constructorDirty = false;
	}

	/**
	 * Erases and redraws the team cell, clipped to 300 to 444 dp.
	 */
	private void drawTeamName()
	{
		canvas.clipRect(teamClipRect, Op.REPLACE);
		canvas.drawBitmap(teamStrip, DeviceUtils.scaledDpToPixels(300.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(1.0f * scale, getContext()), defaultPaint);
		// Text centred at 372 dp, the middle of the cell.
		canvas.drawText(teamName, DeviceUtils.scaledDpToPixels(372.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(16.5f * scale, getContext()), smallTextPaint);
		canvas.clipRect(0, 0, buffer.getWidth(), buffer.getHeight(), Op.REPLACE);
		teamDirty = false;
	}

	/**
	 * Erases the last-lap cell and redraws the formatted time, centred at 486 dp within 448 to 522
	 * dp.
	 */
	private void drawLastLap()
	{
		canvas.clipRect(lastLapClipRect, Op.REPLACE);
		canvas.drawBitmap(lastLapStrip, DeviceUtils.scaledDpToPixels(448.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);
		// 0 means there is no lap time to show, so the cell stays as bare background.
		if (lastLapTime != 0)
		{
			canvas.drawText(TimeFormatter.formatTime(lastLapTime), DeviceUtils.scaledDpToPixels(486.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(scale * 17, getContext()), lastLapPaint);
		}
		canvas.clipRect(0, 0, buffer.getWidth(), buffer.getHeight(), Op.REPLACE);
		lastLapDirty = false;
	}

	/**
	 * Repaints every cell from scratch, then clears every dirty flag and both full-repaint flags.
	 * onDraw calls it on the first draw, on any position, finished or out change, and when the row
	 * enters or leaves first place.
	 */
	private void drawAll()
	{
		// Opaque black fill first, so the 1 dp line above the background and any area the
		// background bitmap does not cover are reset.
		canvas.drawARGB(255, 0, 0, 0);
		// The leader row uses leaderBackground and the white arrows; the rest of the cells are
		// drawn the same for both.
		if (position == 1)
		{
			canvas.drawBitmap(leaderBackground, 0.0F, DeviceUtils.scaledDpToPixels(scale * 1.0f, getContext()), defaultPaint);
			if (isOut)
			{
				canvas.drawBitmap(outIcon, 0.0F, DeviceUtils.scaledDpToPixels(scale * 1.0f, getContext()), defaultPaint);
			}
			else
			{
				if (isFinished)
				{
					canvas.drawBitmap(leaderFinishedIcon, 0.0F, DeviceUtils.scaledDpToPixels(scale * 1.0f, getContext()), defaultPaint);
				}
				canvas.drawText(TimeFormatter.formatOptionalInteger(position), DeviceUtils.scaledDpToPixels(11.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(17.5f * scale, getContext()),
						positionPaint);
			}
			// Text is drawn straight onto the fresh background here, so no name strip is needed;
			// only the clip keeps long names inside the cell.
			canvas.clipRect(nameClipRect, Op.REPLACE);
			canvas.drawText(name, DeviceUtils.scaledDpToPixels(29.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(scale * 17, getContext()), namePaint);
			canvas.clipRect(0, 0, buffer.getWidth(), buffer.getHeight(), Op.REPLACE);
			// Arrow choice matches drawArrow: 1 up, 2 down, anything else draws nothing.
			if (arrowDisplay == 1)
			{
				canvas.drawBitmap(leaderArrowUpIcon, DeviceUtils.scaledDpToPixels(114.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(scale * 8, getContext()), defaultPaint);
			}
			else if (arrowDisplay == 2)
			{
				canvas.drawBitmap(leaderArrowDownIcon, DeviceUtils.scaledDpToPixels(114.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(scale * 8, getContext()), defaultPaint);
			}
		}
		else
		{
			canvas.drawBitmap(backgroundBitmap, 0.0F, DeviceUtils.scaledDpToPixels(scale * 1.0f, getContext()), defaultPaint);
			if (isOut)
			{
				canvas.drawBitmap(outIcon, 0.0F, DeviceUtils.scaledDpToPixels(scale * 1.0f, getContext()), defaultPaint);
			}
			else
			{
				if (isFinished)
				{
					canvas.drawBitmap(finishedIcon, 0.0F, DeviceUtils.scaledDpToPixels(scale * 1.0f, getContext()), defaultPaint);
				}
				canvas.drawText(TimeFormatter.formatOptionalInteger(position), DeviceUtils.scaledDpToPixels(11.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(17.5f * scale, getContext()),
						positionPaint);
			}
			canvas.clipRect(nameClipRect, Op.REPLACE);
			canvas.drawText(name, DeviceUtils.scaledDpToPixels(29.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(scale * 17, getContext()), namePaint);
			canvas.clipRect(0, 0, buffer.getWidth(), buffer.getHeight(), Op.REPLACE);
			if (arrowDisplay == 1)
			{
				canvas.drawBitmap(arrowUpIcon, DeviceUtils.scaledDpToPixels(114.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(scale * 8, getContext()), defaultPaint);
			}
			else if (arrowDisplay == 2)
			{
				canvas.drawBitmap(arrowDownIcon, DeviceUtils.scaledDpToPixels(114.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(scale * 8, getContext()), defaultPaint);
			}
		}
		// From here on the cells are the same for leader and non-leader rows.
		canvas.drawBitmap(numberBadge, DeviceUtils.scaledDpToPixels(126.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(scale * 4, getContext()), defaultPaint);
		canvas.drawText(TimeFormatter.formatInteger(riderNumber), DeviceUtils.scaledDpToPixels(134.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(16.5f * scale, getContext()), riderNumberPaint);
		// Same type choice as drawTypeIcon: only type 2 draws altTypeIcon.
		switch (type)
		{
			case 2:
				canvas.drawBitmap(altTypeIcon, DeviceUtils.scaledDpToPixels(scale * 147.0f, getContext()), DeviceUtils.scaledDpToPixels(scale * 1, getContext()), defaultPaint);
				break;
			case 1:
			default:
				canvas.drawBitmap(typeIcon, DeviceUtils.scaledDpToPixels(scale * 147.0f, getContext()), DeviceUtils.scaledDpToPixels(scale * 1, getContext()), defaultPaint);
				break;
		}
		// Each following cell sets its own clip with REPLACE, so no reset is needed between them,
		// only after the last.
		canvas.clipRect(gapClipRect, Op.REPLACE);
		if (drawQualTime)
		{
			canvas.drawText(TimeFormatter.formatTime(qualTime), DeviceUtils.scaledDpToPixels(196.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(scale * 17, getContext()), gapPaint);
		}
		else if (isInPit)
		{
			canvas.drawText(SybeLiaApplication.getAppContext().getResources().getString(R.string.timing_list_in_pit), DeviceUtils.scaledDpToPixels(196.0f * scale, getContext()), DeviceUtils
					.scaledDpToPixels(scale * 17, getContext()), gapPaint);
		}
		else if ((position != 1) && (!isOut))
		{
			canvas.drawText(TimeFormatter.formatLapDelta(gapToPrev, gapPreviousLaps), DeviceUtils.scaledDpToPixels(196.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(scale * 17, getContext()),
					gapPaint);
		}
		// Constructor and team texts are drawn with no null check; both setters throw on null, so
		// a row whose setters were never called still holds null here.
		canvas.clipRect(constructorClipRect, Op.REPLACE);
		canvas.drawText(constructor, DeviceUtils.scaledDpToPixels(266.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(16.5f * scale, getContext()), smallTextPaint);
		canvas.clipRect(teamClipRect, Op.REPLACE);
		canvas.drawText(teamName, DeviceUtils.scaledDpToPixels(372.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(16.5f * scale, getContext()), smallTextPaint);
		canvas.clipRect(lastLapClipRect, Op.REPLACE);
		if (lastLapTime != 0)
		{
			canvas.drawText(TimeFormatter.formatTime(lastLapTime), DeviceUtils.scaledDpToPixels(486.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(scale * 17, getContext()), lastLapPaint);
		}
		// Full clip is restored before returning, since the partial-repaint path in onDraw also
		// relies on it.
		canvas.clipRect(0, 0, buffer.getWidth(), buffer.getHeight(), Op.REPLACE);

		// Every cell was just repainted, so every pending partial repaint is cleared as well.
		positionDirty = false;
		nameDirty = false;
		lastLapDirty = false;
		gapDirty = false;
		numberDirty = false;
		constructorDirty = false;
		teamDirty = false;
		arrowDirty = false;
		outDirty = false;

		// redraw is the inherited flag; clearing it ends the forced full repaint started by the
		// constructor.
		redraw = false;
		fullRedraw = false;
	}

	/**
	 * Only delegates to the superclass; the buffer and canvas are freed only when the view itself
	 * is collected.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
	}

	/**
	 * Getters return the values last stored by the matching setters, not what is currently drawn
	 * in the buffer.
	 */
	public int getArrowType()
	{
		return arrowType;
	}

	public String getConstructor()
	{
		return constructor;
	}

	public int getGapPreviousLaps()
	{
		return gapPreviousLaps;
	}

	public long getGapToPrev()
	{
		return gapToPrev;
	}

	public long getLastLapTime()
	{
		return lastLapTime;
	}

	public String getName()
	{
		return name;
	}

	public int getPosition()
	{
		return position;
	}

	public long getQualTime()
	{
		return qualTime;
	}

	public int getRiderNumber()
	{
		return riderNumber;
	}

	public String getTeamName()
	{
		return teamName;
	}

	public int getType()
	{
		return type;
	}

	/**
	 * Brings the buffer up to date, then copies it to the screen; the setters in this class do not
	 * call invalidate, so whoever changes values must request the redraw.
	 */
	@Override
	protected void onDraw(Canvas viewCanvas)
	{
		// Repaint only the dirty cells of the buffer unless a full redraw is pending
		if (redraw || positionDirty || fullRedraw)
		{
			drawAll();
		}
		else
		{
			// Leader rows erase the name, arrow and number cells with leader strips, so the red
			// background is kept under them.
			if (position == 1)
			{
				if (positionDirty)
				{
					drawPosition(positionPaint);
				}
				if (nameDirty)
				{
					drawName(leaderNameStrip, namePaint);
				}
				if (arrowDirty)
				{
					drawArrow(leaderArrowStrip);
				}
				if (numberDirty)
				{
					drawRiderNumber(leaderNumberStrip);
				}
			}
			else
			{
				if (positionDirty)
				{
					drawPosition(positionPaint);
				}
				if (nameDirty)
				{
					drawName(nameStrip, namePaint);
				}
				if (arrowDirty)
				{
					drawArrow(arrowStrip);
				}
				if (numberDirty)
				{
					drawRiderNumber(numberStrip);
				}
			}
			// These cells use the normal-background strips whatever the position.
			if (lastLapDirty)
			{
				drawLastLap();
			}
			if (outDirty)
			{
				drawTypeIcon();
			}
			if (gapDirty)
			{
				drawGap();
			}
			if (constructorDirty)
			{
				drawConstructor();
			}
			if (teamDirty)
			{
				drawTeamName();
			}
		}
		// Buffer and view are the same size (533 by 24 dp times scale), so the copy is one-to-one
		// at the origin.
		viewCanvas.drawBitmap(buffer, 0, 0, defaultPaint);
		// The selection overlay goes onto the view canvas, not the buffer, so toggling selection
		// never dirties any cell.
		if (selected)
		{
			viewCanvas.drawBitmap(overlayIcon, DeviceUtils.scaledDpToPixels(1.5f * scale, getContext()), DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);
		}
	}

	/**
	 * Ignores the measure specs and always asks for the fixed row size; with scale 1.5 that is
	 * 799.5 by 36 dp before conversion to pixels.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(DeviceUtils.scaledDpToPixels(533.0f * scale, getContext()), DeviceUtils.scaledDpToPixels(24.0f * scale, getContext()));
	}

	/**
	 * arrowDisplay is set together with arrowType, so the two stay equal; only the arrow cell is
	 * marked dirty.
	 */
	public void setArrowType(int arrowType)
	{
		if (arrowType != this.arrowType)
		{
			this.arrowType = arrowType;
			arrowDisplay = this.arrowType;
			arrowDirty = true;
		}
	}

	/**
	 * A null argument throws NullPointerException from equals; the first non-null call always
	 * marks the cell dirty because the stored value starts as null.
	 */
	public void setConstructor(String constructor)
	{
		if (!constructor.equals(this.constructor))
		{
			this.constructor = constructor;
			constructorDirty = true;
		}
	}

	/**
	 * Toggling qualifying mode only repaints the gap cell, the one cell that shows qualTime.
	 */
	public void setDrawQualTime(boolean flag)
	{
		if (flag != this.drawQualTime)
		{
			this.drawQualTime = flag;
			gapDirty = true;
		}
	}

	/**
	 * Pairs with setGapToPrev; both feed the same gap text, so either change repaints the gap
	 * cell.
	 */
	public void setGapPreviousLaps(int gapPreviousLaps)
	{
		if (gapPreviousLaps != this.gapPreviousLaps)
		{
			this.gapPreviousLaps = gapPreviousLaps;
			gapDirty = true;
		}
	}

	/**
	 * An unchanged gap leaves the flag alone, so an update with the same value costs no drawing.
	 */
	public void setGapToPrev(long gapToPrev)
	{
		if (gapToPrev != this.gapToPrev)
		{
			this.gapToPrev = gapToPrev;
			gapDirty = true;
		}
	}

	/**
	 * Marks positionDirty, which makes onDraw take the full drawAll path, swapping in or out the
	 * finished icon.
	 */
	public void setIsFinished(boolean isFinished)
	{
		if (isFinished != this.isFinished)
		{
			this.isFinished = isFinished;
			positionDirty = true;
		}
	}

	/**
	 * Pit status outranks the gap text but not qualifying time when the gap cell is drawn.
	 */
	public void setIsInPit(boolean isInPit)
	{
		if (isInPit != this.isInPit)
		{
			this.isInPit = isInPit;
			gapDirty = true;
		}
	}

	/**
	 * Out state affects the position badge, the gap text and the type cell, so all three flags are
	 * set; positionDirty alone already forces a full repaint.
	 */
	public void setIsOut(boolean isOut)
	{
		if (isOut != this.isOut)
		{
			this.isOut = isOut;
			positionDirty = true;
			gapDirty = true;
			outDirty = true;
		}
	}

	/**
	 * Setting 0 marks the cell dirty and blanks it on the next draw.
	 */
	public void setLastLapTime(long lastLapTime)
	{
		if (lastLapTime != this.lastLapTime)
		{
			this.lastLapTime = lastLapTime;
			lastLapDirty = true;
		}
	}

	/**
	 * A null argument throws NullPointerException from equals; the name is only marked dirty when
	 * it really changes.
	 */
	public void setName(String name)
	{
		if (!name.equals(this.name))
		{
			this.name = name;
			nameDirty = true;
		}
	}

	/**
	 * A change sets positionDirty, which makes onDraw repaint the whole row; fullRedraw
	 * additionally records a move into or out of first place.
	 */
	public void setPosition(int position)
	{
		if (position != this.position)
		{
			// Compares the new value and the old one before overwriting; for example 3 to 1 or 1
			// to 3 sets fullRedraw, while 3 to 2 clears it.
			if ((position == 1) || (this.position == 1))
			{
				fullRedraw = true;
			}
			else
			{
				fullRedraw = false;
			}
			this.position = position;
			positionDirty = true;
		}
	}

	/**
	 * Qualifying time is only visible while drawQualTime is true, but the gap cell is still marked
	 * dirty on any change.
	 */
	public void setQualTime(long qualTime)
	{
		if (qualTime != this.qualTime)
		{
			this.qualTime = qualTime;
			gapDirty = true;
		}
	}

	/**
	 * Only the rider-number cell is marked; the leader or normal strip is chosen at draw time from
	 * the current position.
	 */
	public void setRiderNumber(int riderNumber)
	{
		if (riderNumber != this.riderNumber)
		{
			this.riderNumber = riderNumber;
			numberDirty = true;
		}
	}

	/**
	 * A null argument throws NullPointerException from equals; the team cell is marked only on a
	 * real change.
	 */
	public void setTeamName(String teamName)
	{
		if (!teamName.equals(this.teamName))
		{
			this.teamName = teamName;
			teamDirty = true;
		}
	}

	/**
	 * Uses outDirty to request the type-cell repaint, sharing that flag with setIsOut.
	 */
	public void setType(int type)
	{
		if (type != this.type)
		{
			this.type = type;
			// A change to 0 stores the type but marks nothing, so the old icon stays in the buffer
			// until another cause repaints the cell or the row.
			if (this.type != 0)
				outDirty = true;
		}
	}
}
