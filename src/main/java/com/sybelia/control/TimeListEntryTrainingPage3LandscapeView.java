/*
 * Renders one row of a landscape training timing table into a private off-screen bitmap, then
 * copies that bitmap to the screen in onDraw. A static initializer runs once per class. It decodes
 * and scales all artwork and cuts per-column background slices from the main bar and the alternate
 * bar, and every instance shares these. Each setter stores a value only when it differs from the
 * current one and raises a dirty flag for the affected column. onDraw then either repaints the
 * whole buffer through drawAll, or paints a cached slice over each dirty column and draws the new
 * content on top. Position 1 uses the alternate bar, the B slices and the highlight paints
 * throughout, so entering or leaving first place forces a full repaint.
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
import android.util.AttributeSet;

import com.fennovex.sybelia2015.SybeLiaApplication;
import com.fennovex.sybelia2015.DeviceUtils;
import com.fennovex.sybelia2015.R;
import com.sybelia.data.TimeFormatter;

/**
 * Relies on redraw, selected and defaultPaint, which are not declared in this class and so come
 * from TimeListView.
 */
public class TimeListEntryTrainingPage3LandscapeView extends TimeListView {

	/**
	 * Multiplies every dp coordinate and text size in this class. Because it is static final, it
	 * is read once at class load, and rows created later never pick up a changed factor.
	 */
	private static final float scale = DeviceUtils.getCurrentScaleFactor();
	/**
	 * Applied on top of scale only to the full-row bars, the border, the row overlays and the pit
	 * and two-bike images. The small arrow and gap icons are scaled by scale alone.
	 */
	private static final float heightScale = DeviceUtils.getDefaultScale();
	private static final Rect barRect = new Rect(0, 0,
			DeviceUtils.scaledDpToPixels(533, SybeLiaApplication.getAppContext()),
			DeviceUtils.scaledDpToPixels(24, SybeLiaApplication.getAppContext()));
	private static final Rect scaledBarRect = new Rect(0, 0,
			DeviceUtils.scaledDpToPixels(533 * scale, SybeLiaApplication.getAppContext()),
			DeviceUtils.scaledDpToPixels(24 * scale, SybeLiaApplication.getAppContext()));

	private static final Paint bitmapPaint = new Paint();
	/**
	 * Decoded and resized once in the static block and shared by every row; backgroundAltBitmap is
	 * the bar drawn behind the row in position 1.
	 */
	private static final Bitmap backgroundBitmap;
	private static final Bitmap backgroundAltBitmap;
	private static final Bitmap gapIconBitmap;
	/**
	 * Arrow images for rows other than the leader: A is drawn when arrowDrawType is 1 and B when
	 * it is 2. positionIconA and positionIconB are the same pair for position 1.
	 */
	private static final Bitmap positionBitmapA;
	private static final Bitmap positionBitmapB;
	private static final Bitmap positionIconA;
	private static final Bitmap positionIconB;
	private static final Bitmap pitIconBitmap;
	private static final Bitmap typeIconTwo;
	private static final Bitmap borderBitmap;
	private static final Bitmap rowBitmapA;
	private static final Bitmap rowBitmapB;
	private static final Bitmap outBitmap;
	private static final Bitmap ncBitmap;
	/**
	 * The highlight paints are configured exactly like their plain counterparts and are chosen
	 * only for the row in position 1.
	 */
	private static final Paint positionTextPaint;
	private static final Paint positionTextPaintHighlight;
	private static final Paint nameTextPaint;
	private static final Paint nameTextPaintHighlight;
	private static final Paint riderNumberPaint;
	private static final Paint statusTextPaint;
	private static final Paint gapTextPaint;
	private static final Paint constructorTextPaint;
	/**
	 * Column bounds in pixels, all 0 to 20 scaled dp tall. They serve as source rects when slices
	 * are cut from the bar and as clip rects while text is drawn, so a long string is cut at its
	 * column edge instead of spilling into the next column.
	 */
	private static final Rect iconRect;
	private static final Rect nameBgRect;
	private static final Rect nameClipRect;
	private static final Rect arrowBgRect;
	private static final Rect typeRect;
	private static final Rect typeIconRect;
	private static final Rect bestLapRect;
	private static final Rect gapRect;
	private static final Rect constructorRect;
	private static final Rect teamRect;
	/**
	 * Column backgrounds cut from the main bar (A) or the alternate bar (B). Painting a slice over
	 * its column erases the previous content before the new content is drawn. The best lap, gap,
	 * constructor and team slices come only from the main bar.
	 */
	private static final Bitmap positionBgBitmapA;
	private static final Bitmap positionBgBitmapB;
	private static final Bitmap nameBgBitmapA;
	private static final Bitmap nameBgBitmapB;
	private static final Bitmap arrowBgBitmapA;
	private static final Bitmap arrowBgBitmapB;
	private static final Bitmap lapBgBitmapA;
	private static final Bitmap lapBgBitmapB;
	private static final Bitmap bestLapBgBitmap;
	private static final Bitmap gapBgBitmap;
	private static final Bitmap constructorBgBitmap;
	private static final Bitmap teamBgBitmap;
	private static final Bitmap typeIconBitmap;

	/**
	 * Holds the last drawn state of this row, sized like the measured view, so columns whose
	 * values have not changed are never redrawn.
	 */
	private Bitmap buffer;
	/**
	 * Draws into buffer. Inside onDraw the parameter of the same name shadows this field.
	 */
	private Canvas canvas;
	/**
	 * Each flag is set by a setter when its value changes, and cleared either by the draw method
	 * for that column or by drawAll.
	 */
	private boolean positionDirty;
	private boolean nameDirty;
	private boolean bestLapDirty;
	private boolean gapDirty;
	private boolean riderNumberDirty;
	private boolean constructorDirty;
	private boolean teamDirty;
	private boolean arrowDirty;
	private boolean typeDirty;
	/**
	 * Set by setPosition when the row enters or leaves first place, because the whole background
	 * then switches between the two bars.
	 */
	private boolean fullRedraw;

	/**
	 * Copied from arrowType by setArrowType. Only 1 and 2 draw an arrow; any other value leaves
	 * the arrow column showing its background alone.
	 */
	private int arrowDrawType;
	private int arrowType;
	private boolean isFinished;
	private boolean isInPit;
	private boolean isInPitTraining;
	private boolean isNC;
	private boolean isOut;
	private String name;
	private boolean outFromPitTraining;
	/**
	 * A value of 1 selects the alternate bar, the B slices and the highlight paints, and
	 * suppresses the gap text.
	 */
	private int position;
	private int riderNumber;
	private String teamName;
	/**
	 * A value of 2 draws typeIconTwo; any other value draws the plain type-column background.
	 */
	private int type;
	/**
	 * A best lap of 0 draws no lap time. The gap is drawn through
	 * TimeFormatter.formatPositiveTime.
	 */
	private long bestLapTime;
	private long gapToFirstTime;
	private String constructor;

	// Pre-scaled bitmaps and cached background slices for each column of the row
	static {
		bitmapPaint.setFilterBitmap(true);

		// Every resource is first scaled by this ratio through the matrix, then resized again by
		// scale (and by heightScale for bars), with the (int) casts truncating. Example: a
		// 100-pixel-wide image with ratio 1.5, scale 0.8 and heightScale 1 becomes 150 pixels,
		// then (int)(150 × 0.8 × 1) = 120 pixels.
		float density = DeviceUtils.getScaleRatio(SybeLiaApplication.getAppContext());
		Matrix matrix = new Matrix();
		matrix.postScale(density, density);

		// This runs once at class load, so SybeLiaApplication.getAppContext() must already return a
		// context. Every bitmap decoded here is shared by all rows.
		Bitmap temp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.time_panel_training_main_bar);
		Bitmap scaled = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
		backgroundBitmap = Bitmap.createScaledBitmap(scaled,
				(int) (scaled.getWidth() * scale * heightScale),
				(int) (scaled.getHeight() * scale * heightScale), true);

		temp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.time_panel_training_main_bar_alt);
		scaled = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
		backgroundAltBitmap = Bitmap.createScaledBitmap(scaled,
				(int) (scaled.getWidth() * scale * heightScale),
				(int) (scaled.getHeight() * scale * heightScale), true);

		temp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.icon_training_my_gap);
		scaled = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
		gapIconBitmap = Bitmap.createScaledBitmap(scaled, (int) (scaled.getWidth() * scale),
				(int) (scaled.getHeight() * scale), true);

		temp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.icon_training_class_position);
		scaled = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
		positionBitmapA = Bitmap.createScaledBitmap(scaled, (int) (scaled.getWidth() * scale),
				(int) (scaled.getHeight() * scale), true);

		temp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.icon_training_class_position_alt);
		scaled = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
		positionBitmapB = Bitmap.createScaledBitmap(scaled, (int) (scaled.getWidth() * scale),
				(int) (scaled.getHeight() * scale), true);

		temp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.acs_arrows_2_tab_main_green);
		scaled = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
		positionIconA = Bitmap.createScaledBitmap(scaled, (int) (scaled.getWidth() * scale),
				(int) (scaled.getHeight() * scale), true);

		temp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.acs_arrows_2_tab_white_green);
		scaled = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
		positionIconB = Bitmap.createScaledBitmap(scaled, (int) (scaled.getWidth() * scale),
				(int) (scaled.getHeight() * scale), true);

		temp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.icon_pit);
		scaled = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
		pitIconBitmap = Bitmap.createScaledBitmap(scaled,
				(int) (scaled.getWidth() * scale * heightScale),
				(int) (scaled.getHeight() * scale * heightScale), true);

		temp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.acs_practice_icon_2bike);
		scaled = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
		typeIconTwo = Bitmap.createScaledBitmap(scaled,
				(int) (scaled.getWidth() * scale * heightScale),
				(int) (scaled.getHeight() * scale * heightScale), true);

		temp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.time_panel_main_border);
		scaled = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
		borderBitmap = Bitmap.createScaledBitmap(scaled,
				(int) (scaled.getWidth() * scale * heightScale),
				(int) (scaled.getHeight() * scale * heightScale), true);

		temp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.te_main_board_row);
		scaled = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
		rowBitmapA = Bitmap.createScaledBitmap(scaled,
				(int) (scaled.getWidth() * scale * heightScale),
				(int) (scaled.getHeight() * scale * heightScale), true);

		temp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.te_main_board_row_alt);
		scaled = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
		rowBitmapB = Bitmap.createScaledBitmap(scaled,
				(int) (scaled.getWidth() * scale * heightScale),
				(int) (scaled.getHeight() * scale * heightScale), true);

		temp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.te_main_board_per_screen_out_grey);
		scaled = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
		outBitmap = Bitmap.createScaledBitmap(scaled,
				(int) (scaled.getWidth() * scale * heightScale),
				(int) (scaled.getHeight() * scale * heightScale), true);

		temp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.te_main_board_per_screen_nc);
		scaled = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
		ncBitmap = Bitmap.createScaledBitmap(scaled,
				(int) (scaled.getWidth() * scale * heightScale),
				(int) (scaled.getHeight() * scale * heightScale), true);

		// Text sizes are in scaled dp. CENTER alignment makes the x passed to drawText the
		// column's midpoint, which is why the text x values below sit halfway between each
		// column's rect edges.
		positionTextPaint = new Paint();
		positionTextPaint.setAntiAlias(true);
		positionTextPaint.setTextSize(DeviceUtils.scaledDpToPixels(15 * scale, SybeLiaApplication.getAppContext()));
		positionTextPaint.setTextAlign(Align.CENTER);
		positionTextPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(
				R.color.time_panel_text_color_white));
		positionTextPaintHighlight = new Paint();
		positionTextPaintHighlight.setAntiAlias(true);
		positionTextPaintHighlight.setTextSize(DeviceUtils.scaledDpToPixels(15 * scale,
				SybeLiaApplication.getAppContext()));
		positionTextPaintHighlight.setTextAlign(Align.CENTER);
		positionTextPaintHighlight.setColor(SybeLiaApplication.getAppContext().getResources()
				.getColor(R.color.time_panel_text_color_white));
		// Left-aligned: drawNameRow and drawAll start the name at 29 dp, and nameClipRect cuts it
		// at 110 dp, just before the arrow column at 113.
		nameTextPaint = new Paint();
		nameTextPaint.setAntiAlias(true);
		nameTextPaint.setTextSize(DeviceUtils.scaledDpToPixels(13.5f * scale,
				SybeLiaApplication.getAppContext()));
		nameTextPaint.setTextAlign(Align.LEFT);
		nameTextPaint.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
		nameTextPaint.setColor(SybeLiaApplication.getAppContext().getResources()
				.getColor(R.color.time_panel_text_color_grey));
		nameTextPaint.setShadowLayer(1.5f, 1f, 1f, SybeLiaApplication.getAppContext()
				.getResources().getColor(R.color.time_panel_text_color_black));
		nameTextPaintHighlight = new Paint();
		nameTextPaintHighlight.setAntiAlias(true);
		nameTextPaintHighlight.setTextSize(DeviceUtils.scaledDpToPixels(13.5f * scale,
				SybeLiaApplication.getAppContext()));
		nameTextPaintHighlight.setTextAlign(Align.LEFT);
		nameTextPaintHighlight.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
		nameTextPaintHighlight.setColor(SybeLiaApplication.getAppContext().getResources()
				.getColor(R.color.time_panel_text_color_grey));
		nameTextPaintHighlight.setShadowLayer(1.5f, 1f, 1f, SybeLiaApplication.getAppContext()
				.getResources().getColor(R.color.time_panel_text_color_black));
		riderNumberPaint = new Paint();
		riderNumberPaint.setAntiAlias(true);
		riderNumberPaint.setTextSize(DeviceUtils.scaledDpToPixels(11 * scale,
				SybeLiaApplication.getAppContext()));
		riderNumberPaint.setTextAlign(Align.CENTER);
		riderNumberPaint.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
		riderNumberPaint.setColor(SybeLiaApplication.getAppContext().getResources()
				.getColor(R.color.time_panel_text_color_black));
		statusTextPaint = new Paint();
		statusTextPaint.setAntiAlias(true);
		statusTextPaint.setTextSize(DeviceUtils.scaledDpToPixels(13.5f * scale,
				SybeLiaApplication.getAppContext()));
		statusTextPaint.setTextAlign(Align.CENTER);
		statusTextPaint.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
		statusTextPaint.setColor(SybeLiaApplication.getAppContext().getResources()
				.getColor(R.color.time_panel_text_color_grey));
		statusTextPaint.setShadowLayer(1.5f, 1f, 1f, SybeLiaApplication.getAppContext()
				.getResources().getColor(R.color.time_panel_text_color_black));
		gapTextPaint = new Paint();
		gapTextPaint.setAntiAlias(true);
		gapTextPaint.setTextSize(DeviceUtils.scaledDpToPixels(13.5f * scale,
				SybeLiaApplication.getAppContext()));
		gapTextPaint.setTextAlign(Align.CENTER);
		gapTextPaint.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
		gapTextPaint.setColor(SybeLiaApplication.getAppContext().getResources()
				.getColor(R.color.time_panel_text_color_grey));
		gapTextPaint.setShadowLayer(1.5f, 1f, 1f, SybeLiaApplication.getAppContext()
				.getResources().getColor(R.color.time_panel_text_color_black));
		constructorTextPaint = new Paint();
		constructorTextPaint.setAntiAlias(true);
		constructorTextPaint.setTextSize(DeviceUtils.scaledDpToPixels(10 * scale,
				SybeLiaApplication.getAppContext()));
		constructorTextPaint.setTextAlign(Align.CENTER);
		constructorTextPaint.setColor(SybeLiaApplication.getAppContext().getResources()
				.getColor(R.color.time_panel_text_color_grey));
		constructorTextPaint.setShadowLayer(1.5f, 1f, 1f, SybeLiaApplication.getAppContext()
				.getResources().getColor(R.color.time_panel_text_color_black));

		// The x ranges below are column edges in dp before scaling. For example, gapRect spans 237
		// to 311, and (237 + 311) / 2 = 274 is the x where the centered gap text is drawn. The
		// same holds for best lap (159–233 → 196), constructor (314–374 → 344) and team (378–522 →
		// 450).
		iconRect = new Rect(0, 0, DeviceUtils.scaledDpToPixels(20 * scale,
				SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scale,
				SybeLiaApplication.getAppContext()));
		nameBgRect = new Rect(DeviceUtils.scaledDpToPixels(25 * scale,
				SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(111 * scale,
				SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scale,
				SybeLiaApplication.getAppContext()));
		nameClipRect = new Rect(DeviceUtils.scaledDpToPixels(25 * scale,
				SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(110 * scale,
				SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scale,
				SybeLiaApplication.getAppContext()));
		arrowBgRect = new Rect(DeviceUtils.scaledDpToPixels(113 * scale,
				SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(124 * scale,
				SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scale,
				SybeLiaApplication.getAppContext()));
		typeRect = new Rect(DeviceUtils.scaledDpToPixels(126 * scale,
				SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(143 * scale,
				SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scale,
				SybeLiaApplication.getAppContext()));
		typeIconRect = new Rect(DeviceUtils.scaledDpToPixels(147 * scale,
				SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(158 * scale,
				SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scale,
				SybeLiaApplication.getAppContext()));
		bestLapRect = new Rect(DeviceUtils.scaledDpToPixels(159 * scale,
				SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(233 * scale,
				SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scale,
				SybeLiaApplication.getAppContext()));
		gapRect = new Rect(DeviceUtils.scaledDpToPixels(237 * scale,
				SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(311 * scale,
				SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scale,
				SybeLiaApplication.getAppContext()));
		constructorRect = new Rect(DeviceUtils.scaledDpToPixels(314 * scale,
				SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(374 * scale,
				SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scale,
				SybeLiaApplication.getAppContext()));
		teamRect = new Rect(DeviceUtils.scaledDpToPixels(378 * scale,
				SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(522 * scale,
				SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scale,
				SybeLiaApplication.getAppContext()));

		// One canvas is reused for every slice. setBitmap retargets it to each newly created
		// slice, so each drawBitmap call writes into the slice created just before it.
		Canvas associatedCanvas = new Canvas();
		positionBgBitmapA = Bitmap.createBitmap(
				DeviceUtils.scaledDpToPixels(21 * scale, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(21 * scale, SybeLiaApplication.getAppContext()),
				Config.ARGB_8888);
		associatedCanvas.setBitmap(positionBgBitmapA);
		// Source and destination are both iconRect, so the position column is copied at the same
		// origin without moving it.
		associatedCanvas.drawBitmap(backgroundBitmap, iconRect, iconRect, defaultPaint);
		positionBgBitmapB = Bitmap.createBitmap(
				DeviceUtils.scaledDpToPixels(21 * scale, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(21 * scale, SybeLiaApplication.getAppContext()),
				Config.ARGB_8888);
		associatedCanvas.setBitmap(positionBgBitmapB);
		associatedCanvas.drawBitmap(backgroundAltBitmap, iconRect, iconRect, defaultPaint);
		nameBgBitmapA = Bitmap.createBitmap(
				DeviceUtils.scaledDpToPixels(87 * scale, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(21 * scale, SybeLiaApplication.getAppContext()),
				Config.ARGB_8888);
		associatedCanvas.setBitmap(nameBgBitmapA);
		// Maps the name column (25 to 111 dp, 86 dp wide) to the slice's origin. The destination
		// is one dp narrower and shorter than the 87 × 21 slice bitmap, so that last strip of the
		// new ARGB_8888 bitmap stays transparent.
		Rect iconDstRect = new Rect(0, 0, DeviceUtils.scaledDpToPixels(86 * scale,
				SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scale,
				SybeLiaApplication.getAppContext()));
		associatedCanvas.drawBitmap(backgroundBitmap, nameBgRect, iconDstRect, defaultPaint);
		nameBgBitmapB = Bitmap.createBitmap(
				DeviceUtils.scaledDpToPixels(87 * scale, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(21 * scale, SybeLiaApplication.getAppContext()),
				Config.ARGB_8888);
		associatedCanvas.setBitmap(nameBgBitmapB);
		associatedCanvas.drawBitmap(backgroundAltBitmap, nameBgRect, iconDstRect, defaultPaint);
		arrowBgBitmapA = Bitmap.createBitmap(
				DeviceUtils.scaledDpToPixels(12 * scale, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(21 * scale, SybeLiaApplication.getAppContext()),
				Config.ARGB_8888);
		associatedCanvas.setBitmap(arrowBgBitmapA);
		iconDstRect = new Rect(0, 0, DeviceUtils.scaledDpToPixels(11 * scale,
				SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scale,
				SybeLiaApplication.getAppContext()));
		// The arrow column spans 113 to 124 dp, so the copy is 11 dp wide.
		associatedCanvas.drawBitmap(backgroundBitmap, arrowBgRect, iconDstRect, defaultPaint);
		arrowBgBitmapB = Bitmap.createBitmap(
				DeviceUtils.scaledDpToPixels(12 * scale, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(21 * scale, SybeLiaApplication.getAppContext()),
				Config.ARGB_8888);
		associatedCanvas.setBitmap(arrowBgBitmapB);
		associatedCanvas.drawBitmap(backgroundAltBitmap, arrowBgRect, iconDstRect, defaultPaint);
		lapBgBitmapA = Bitmap.createBitmap(
				DeviceUtils.scaledDpToPixels(18 * scale, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(21 * scale, SybeLiaApplication.getAppContext()),
				Config.ARGB_8888);
		associatedCanvas.setBitmap(lapBgBitmapA);
		iconDstRect = new Rect(0, 0, DeviceUtils.scaledDpToPixels(17 * scale,
				SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scale,
				SybeLiaApplication.getAppContext()));
		// Although named lapBg, these slices are cut from typeRect (126 to 143 dp). onDraw passes
		// them to drawRiderNumberRow, which draws them at x 126 behind the rider number, not
		// behind the lap time.
		associatedCanvas.drawBitmap(backgroundBitmap, typeRect, iconDstRect, defaultPaint);
		lapBgBitmapB = Bitmap.createBitmap(
				DeviceUtils.scaledDpToPixels(18 * scale, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(21 * scale, SybeLiaApplication.getAppContext()),
				Config.ARGB_8888);
		associatedCanvas.setBitmap(lapBgBitmapB);
		associatedCanvas.drawBitmap(backgroundAltBitmap, typeRect, iconDstRect, defaultPaint);
		bestLapBgBitmap = Bitmap.createBitmap(
				DeviceUtils.scaledDpToPixels(75 * scale, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(21 * scale, SybeLiaApplication.getAppContext()),
				Config.ARGB_8888);
		associatedCanvas.setBitmap(bestLapBgBitmap);
		iconDstRect = new Rect(0, 0, DeviceUtils.scaledDpToPixels(74 * scale,
				SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scale,
				SybeLiaApplication.getAppContext()));
		// This slice and the gap, constructor and team slices are cut only from the main bar, and
		// their draw methods use them for every position, the leader included.
		associatedCanvas.drawBitmap(backgroundBitmap, bestLapRect, iconDstRect, defaultPaint);
		gapBgBitmap = Bitmap.createBitmap(
				DeviceUtils.scaledDpToPixels(75 * scale, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(21 * scale, SybeLiaApplication.getAppContext()),
				Config.ARGB_8888);
		associatedCanvas.setBitmap(gapBgBitmap);
		iconDstRect = new Rect(0, 0, DeviceUtils.scaledDpToPixels(74 * scale,
				SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scale,
				SybeLiaApplication.getAppContext()));
		associatedCanvas.drawBitmap(backgroundBitmap, gapRect, iconDstRect, defaultPaint);
		constructorBgBitmap = Bitmap.createBitmap(
				DeviceUtils.scaledDpToPixels(61 * scale, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(21 * scale, SybeLiaApplication.getAppContext()),
				Config.ARGB_8888);
		associatedCanvas.setBitmap(constructorBgBitmap);
		iconDstRect = new Rect(0, 0, DeviceUtils.scaledDpToPixels(60 * scale,
				SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scale,
				SybeLiaApplication.getAppContext()));
		associatedCanvas.drawBitmap(backgroundBitmap, constructorRect, iconDstRect, defaultPaint);
		teamBgBitmap = Bitmap.createBitmap(
				DeviceUtils.scaledDpToPixels(145 * scale, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(21 * scale, SybeLiaApplication.getAppContext()),
				Config.ARGB_8888);
		associatedCanvas.setBitmap(teamBgBitmap);
		iconDstRect = new Rect(0, 0, DeviceUtils.scaledDpToPixels(144 * scale,
				SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(20 * scale,
				SybeLiaApplication.getAppContext()));
		associatedCanvas.drawBitmap(backgroundBitmap, teamRect, iconDstRect, defaultPaint);
		typeIconBitmap = Bitmap.createBitmap(
				DeviceUtils.scaledDpToPixels(12 * scale, SybeLiaApplication.getAppContext()),
				DeviceUtils.scaledDpToPixels(22 * scale, SybeLiaApplication.getAppContext()),
				Config.ARGB_8888);
		associatedCanvas.setBitmap(typeIconBitmap);
		iconDstRect = new Rect(0, 0, DeviceUtils.scaledDpToPixels(11 * scale,
				SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21 * scale,
				SybeLiaApplication.getAppContext()));
		// Cut from the main bar under typeIconRect (147 to 158 dp, 21 dp tall). Drawing it at x
		// 147 therefore restores that column's background instead of showing an icon.
		associatedCanvas.drawBitmap(backgroundBitmap, typeIconRect, iconDstRect, defaultPaint);
	}

	public TimeListEntryTrainingPage3LandscapeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// redraw is true, so the first onDraw goes through drawAll. That method draws name,
		// constructor and teamName as text, so callers set those three before the row is first
		// drawn.
		redraw = true;
		fullRedraw = false;
		// Each row owns its own buffer, and its size matches the fixed size onMeasure reports.
		buffer = Bitmap.createBitmap(
				DeviceUtils.scaledDpToPixels(533 * scale, getContext()),
				DeviceUtils.scaledDpToPixels(24 * scale, getContext()),
				Bitmap.Config.ARGB_8888);
		canvas = new Canvas(buffer);
		// Fills with black first, then places the bar 1 dp down, so the top strip stays black.
		// Every column draw uses the same 1 dp vertical offset.
		canvas.drawARGB(255, 0, 0, 0);
		canvas.drawBitmap(backgroundBitmap, 0,
				DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);
	}

	public TimeListEntryTrainingPage3LandscapeView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Same setup as the three-argument constructor.
		redraw = true;
		fullRedraw = false;
		buffer = Bitmap.createBitmap(
				DeviceUtils.scaledDpToPixels(533 * scale, getContext()),
				DeviceUtils.scaledDpToPixels(24 * scale, getContext()),
				Bitmap.Config.ARGB_8888);
		canvas = new Canvas(buffer);
		canvas.drawARGB(255, 0, 0, 0);
		canvas.drawBitmap(backgroundBitmap, 0,
				DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);
	}

	public TimeListEntryTrainingPage3LandscapeView(Context context) {
		super(context);

		// Same setup as the three-argument constructor.
		redraw = true;
		fullRedraw = false;
		buffer = Bitmap.createBitmap(
				DeviceUtils.scaledDpToPixels(533 * scale, getContext()),
				DeviceUtils.scaledDpToPixels(24 * scale, getContext()),
				Bitmap.Config.ARGB_8888);
		canvas = new Canvas(buffer);
		canvas.drawARGB(255, 0, 0, 0);
		canvas.drawBitmap(backgroundBitmap, 0,
				DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	public int getArrowType() {
		return arrowType;
	}

	public long getBestLapTime() {
		return bestLapTime;
	}

	public String getConstructor() {
		return constructor;
	}

	public long getGapToFirstTime() {
		return gapToFirstTime;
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

	public String getTeamName() {
		return teamName;
	}

	public int getType() {
		return type;
	}

	/**
	 * For type 2, the two-bike image is drawn without a slice underneath it. For any other type,
	 * the background slice is drawn, which erases a previously shown image.
	 */
	private void drawTypeIcon() {
		switch (this.type) {
		case 2:
			canvas.drawBitmap(typeIconTwo,
					DeviceUtils.scaledDpToPixels(147 * scale, getContext()),
					DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);
			break;
		default:
			canvas.drawBitmap(typeIconBitmap,
					DeviceUtils.scaledDpToPixels(147 * scale, getContext()),
					DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);
			break;
		}
		this.typeDirty = false;
	}

	/**
	 * Draws the arrow-column slice at 113 dp to erase the old arrow, then draws the new arrow at
	 * (114, 8) dp, chosen by leader status and arrowDrawType. onDraw passes the B slice for the
	 * leader so the column matches the alternate bar.
	 */
	private void drawPositionIcon(Bitmap textBackground) {
		canvas.drawBitmap(textBackground,
				DeviceUtils.scaledDpToPixels(113 * scale, getContext()),
				DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);

		if (this.position == 1) {
			if (this.arrowDrawType == 1) {
				canvas.drawBitmap(positionIconA,
						DeviceUtils.scaledDpToPixels(114 * scale, getContext()),
						DeviceUtils.scaledDpToPixels(8 * scale, getContext()), defaultPaint);
			} else if (this.arrowDrawType == 2) {
				canvas.drawBitmap(positionIconB,
						DeviceUtils.scaledDpToPixels(114 * scale, getContext()),
						DeviceUtils.scaledDpToPixels(8 * scale, getContext()), defaultPaint);
			}
		} else {
			if (this.arrowDrawType == 1) {
				canvas.drawBitmap(positionBitmapA,
						DeviceUtils.scaledDpToPixels(114 * scale, getContext()),
						DeviceUtils.scaledDpToPixels(8 * scale, getContext()), defaultPaint);
			} else if (this.arrowDrawType == 2) {
				canvas.drawBitmap(positionBitmapB,
						DeviceUtils.scaledDpToPixels(114 * scale, getContext()),
						DeviceUtils.scaledDpToPixels(8 * scale, getContext()), defaultPaint);
			}
		}

		this.arrowDirty = false;
	}

	private void drawNameRow(Bitmap textBackground, Paint namePaint) {
		// REPLACE swaps in this rect as the whole clip instead of intersecting it with the current
		// one. The slice and text are therefore cut at 110 dp.
		canvas.clipRect(nameClipRect, Region.Op.REPLACE);
		canvas.drawBitmap(textBackground,
				DeviceUtils.scaledDpToPixels(25 * scale, getContext()),
				DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);
		canvas.drawText(this.name,
				DeviceUtils.scaledDpToPixels(29 * scale, getContext()),
				DeviceUtils.scaledDpToPixels(17 * scale, getContext()), namePaint);
		// The clip is reset to the full buffer, because the other column methods draw without
		// setting a clip of their own.
		canvas.clipRect(0, 0, buffer.getWidth(), buffer.getHeight(), Region.Op.REPLACE);
		this.nameDirty = false;
	}

	private void drawPositionRow(Paint scaledPaint) {
		// NC takes precedence over out, and out over the normal case. The NC and out overlays draw
		// no position number.
		if (this.isNC) {
			canvas.drawBitmap(ncBitmap, 0, DeviceUtils.scaledDpToPixels(1 * scale, getContext()),
					defaultPaint);
		} else if (this.isOut) {
			canvas.drawBitmap(outBitmap, 0, DeviceUtils.scaledDpToPixels(1 * scale, getContext()),
					defaultPaint);
		} else {
			if (this.isFinished) {
				if (this.position == 1) {
					canvas.drawBitmap(rowBitmapB, 0,
							DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);
				} else {
					canvas.drawBitmap(rowBitmapA, 0,
							DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);
				}
			} else if (this.position == 1) {
				canvas.drawBitmap(positionBgBitmapB, 0,
						DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);
			} else {
				canvas.drawBitmap(positionBgBitmapA, 0,
						DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);
			}
			// Centered at 11 dp by the CENTER-aligned paint that the caller passes in (highlight
			// for the leader).
			canvas.drawText(TimeFormatter.formatOptionalInteger(this.position),
					DeviceUtils.scaledDpToPixels(11 * scale, getContext()),
					DeviceUtils.scaledDpToPixels(17.5f * scale, getContext()), scaledPaint);
		}
		this.positionDirty = false;
	}

	private void drawBestLap() {
		canvas.clipRect(bestLapRect, Region.Op.REPLACE);
		canvas.drawBitmap(bestLapBgBitmap,
				DeviceUtils.scaledDpToPixels(159 * scale, getContext()),
				DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);
		// The first matching case wins: the team-radio tag, then the pit-exit tag, then the lap
		// time. With a lap time of 0 and neither flag set, only the blank slice remains.
		if (this.isInPitTraining) {
			canvas.drawText(getResources().getString(R.string.time_panel_team_radio_tag),
					DeviceUtils.scaledDpToPixels(196 * scale, getContext()),
					DeviceUtils.scaledDpToPixels(17 * scale, getContext()), statusTextPaint);
		} else if (this.outFromPitTraining) {
			canvas.drawText(getResources().getString(R.string.time_panel_pit_exit_tag),
					DeviceUtils.scaledDpToPixels(196 * scale, getContext()),
					DeviceUtils.scaledDpToPixels(17 * scale, getContext()), statusTextPaint);
		} else if (this.bestLapTime != 0) {
			canvas.drawText(TimeFormatter.formatTime(this.bestLapTime),
					DeviceUtils.scaledDpToPixels(196 * scale, getContext()),
					DeviceUtils.scaledDpToPixels(17 * scale, getContext()), statusTextPaint);
		}
		canvas.clipRect(0, 0, buffer.getWidth(), buffer.getHeight(), Region.Op.REPLACE);
		this.bestLapDirty = false;
	}

	private void drawRiderNumberRow(Bitmap textBackground) {
		canvas.drawBitmap(textBackground,
				DeviceUtils.scaledDpToPixels(126 * scale, getContext()),
				DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);
		// No clip is set here. The gap icon sits 4 dp down in the same column, and the number is
		// centered at 134 dp.
		canvas.drawBitmap(gapIconBitmap,
				DeviceUtils.scaledDpToPixels(126 * scale, getContext()),
				DeviceUtils.scaledDpToPixels(4 * scale, getContext()), defaultPaint);
		canvas.drawText(TimeFormatter.formatInteger(this.riderNumber),
				DeviceUtils.scaledDpToPixels(134 * scale, getContext()),
				DeviceUtils.scaledDpToPixels(16.5f * scale, getContext()), riderNumberPaint);
		this.riderNumberDirty = false;
	}

	private void drawGapToFirst() {
		canvas.clipRect(gapRect, Region.Op.REPLACE);
		canvas.drawBitmap(gapBgBitmap,
				DeviceUtils.scaledDpToPixels(237 * scale, getContext()),
				DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);
		// The pit tag wins over the gap. Otherwise the leader and rows marked out show nothing,
		// because the gap is drawn only when position is not 1 and isOut is false.
		if (this.isInPit) {
			canvas.drawText(SybeLiaApplication.getAppContext().getResources()
					.getString(R.string.time_panel_pit_tag),
					DeviceUtils.scaledDpToPixels(274 * scale, getContext()),
					DeviceUtils.scaledDpToPixels(17 * scale, getContext()), gapTextPaint);
		} else if (this.position != 1 && !this.isOut) {
			canvas.drawText(TimeFormatter.formatPositiveTime(this.gapToFirstTime),
					DeviceUtils.scaledDpToPixels(274 * scale, getContext()),
					DeviceUtils.scaledDpToPixels(17 * scale, getContext()), gapTextPaint);
		}
		canvas.clipRect(0, 0, buffer.getWidth(), buffer.getHeight(), Region.Op.REPLACE);
		this.gapDirty = false;
	}

	private void drawConstructor() {
		// Text is centered at 344 dp and clipped to the column, so a long constructor name is cut
		// at both edges.
		canvas.clipRect(constructorRect, Region.Op.REPLACE);
		canvas.drawBitmap(constructorBgBitmap,
				DeviceUtils.scaledDpToPixels(314 * scale, getContext()),
				DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);
		canvas.drawText(this.constructor,
				DeviceUtils.scaledDpToPixels(344 * scale, getContext()),
				DeviceUtils.scaledDpToPixels(16.5f * scale, getContext()), constructorTextPaint);
		canvas.clipRect(0, 0, buffer.getWidth(), buffer.getHeight(), Region.Op.REPLACE);
		this.constructorDirty = false;
	}

	private void drawTeamName() {
		// Uses the constructor paint, centered at 450 dp within teamRect.
		canvas.clipRect(teamRect, Region.Op.REPLACE);
		canvas.drawBitmap(teamBgBitmap, DeviceUtils.scaledDpToPixels(378 * scale, getContext()),
				DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);
		canvas.drawText(this.teamName, DeviceUtils.scaledDpToPixels(450 * scale, getContext()),
				DeviceUtils.scaledDpToPixels(16.5f * scale, getContext()), constructorTextPaint);
		canvas.clipRect(0, 0, buffer.getWidth(), buffer.getHeight(), Region.Op.REPLACE);
		this.teamDirty = false;
	}

	private void drawAll() {
		// Repaints the row in a fixed order: black fill, bar, status overlay, position text, name,
		// arrow, and then the remaining columns from left to right. Each overlay is drawn after
		// the bar so that it covers it.
		canvas.drawARGB(255, 0, 0, 0);
		// The leader branch uses the alternate bar, rowBitmapB, the highlight paints and the
		// positionIcon images. The else branch uses the main-bar counterparts. A finished row gets
		// the row overlay and still shows its number.
		if (this.position == 1) {
			canvas.drawBitmap(backgroundAltBitmap, 0,
					DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);
			if (this.isNC) {
				canvas.drawBitmap(ncBitmap, 0,
						DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);
			} else if (this.isOut) {
				canvas.drawBitmap(outBitmap, 0,
						DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);
			} else {
				if (this.isFinished) {
					canvas.drawBitmap(rowBitmapB, 0,
							DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);
				}
				canvas.drawText(TimeFormatter.formatOptionalInteger(this.position),
						DeviceUtils.scaledDpToPixels(11 * scale, getContext()),
						DeviceUtils.scaledDpToPixels(17.5f * scale, getContext()),
						positionTextPaintHighlight);
			}
			// Clips the name to 25–110 dp so a long name cannot overwrite the arrow column.
			canvas.clipRect(nameClipRect, Region.Op.REPLACE);
			canvas.drawText(this.name,
					DeviceUtils.scaledDpToPixels(29 * scale, getContext()),
					DeviceUtils.scaledDpToPixels(17 * scale, getContext()), nameTextPaintHighlight);
			canvas.clipRect(0, 0, buffer.getWidth(), buffer.getHeight(), Region.Op.REPLACE);
			if (this.arrowDrawType == 1) {
				canvas.drawBitmap(positionIconA,
						DeviceUtils.scaledDpToPixels(114 * scale, getContext()),
						DeviceUtils.scaledDpToPixels(8 * scale, getContext()), defaultPaint);
			} else if (this.arrowDrawType == 2) {
				canvas.drawBitmap(positionIconB,
						DeviceUtils.scaledDpToPixels(114 * scale, getContext()),
						DeviceUtils.scaledDpToPixels(8 * scale, getContext()), defaultPaint);
			}
		} else {
			canvas.drawBitmap(backgroundBitmap, 0,
					DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);
			if (this.isNC) {
				canvas.drawBitmap(ncBitmap, 0,
						DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);
			} else if (this.isOut) {
				canvas.drawBitmap(outBitmap, 0,
						DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);
			} else {
				if (this.isFinished) {
					canvas.drawBitmap(rowBitmapA, 0,
							DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);
				}
				canvas.drawText(TimeFormatter.formatOptionalInteger(this.position),
						DeviceUtils.scaledDpToPixels(11 * scale, getContext()),
						DeviceUtils.scaledDpToPixels(17.5f * scale, getContext()), positionTextPaint);
			}
			canvas.clipRect(nameClipRect, Region.Op.REPLACE);
			canvas.drawText(this.name,
					DeviceUtils.scaledDpToPixels(29 * scale, getContext()),
					DeviceUtils.scaledDpToPixels(17 * scale, getContext()), nameTextPaint);
			canvas.clipRect(0, 0, buffer.getWidth(), buffer.getHeight(), Region.Op.REPLACE);
			if (this.arrowDrawType == 1) {
				canvas.drawBitmap(positionBitmapA,
						DeviceUtils.scaledDpToPixels(114 * scale, getContext()),
						DeviceUtils.scaledDpToPixels(8 * scale, getContext()), defaultPaint);
			} else if (this.arrowDrawType == 2) {
				canvas.drawBitmap(positionBitmapB,
						DeviceUtils.scaledDpToPixels(114 * scale, getContext()),
						DeviceUtils.scaledDpToPixels(8 * scale, getContext()), defaultPaint);
			}
		}

		// Everything from here on is drawn identically for the leader and other rows, at the same
		// coordinates the single-column methods use.
		canvas.drawBitmap(gapIconBitmap,
				DeviceUtils.scaledDpToPixels(126 * scale, getContext()),
				DeviceUtils.scaledDpToPixels(4 * scale, getContext()), defaultPaint);
		canvas.drawText(TimeFormatter.formatInteger(this.riderNumber),
				DeviceUtils.scaledDpToPixels(134 * scale, getContext()),
				DeviceUtils.scaledDpToPixels(16.5f * scale, getContext()), riderNumberPaint);
		switch (this.type) {
		case 2:
			canvas.drawBitmap(typeIconTwo,
					DeviceUtils.scaledDpToPixels(147 * scale, getContext()),
					DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);
			break;
		default:
			canvas.drawBitmap(typeIconBitmap,
					DeviceUtils.scaledDpToPixels(147 * scale, getContext()),
					DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);
			break;
		}
		// Each clipRect call with REPLACE discards the previous column's clip, so no reset is
		// needed between columns.
		canvas.clipRect(bestLapRect, Region.Op.REPLACE);
		if (this.isInPitTraining) {
			canvas.drawText(getResources().getString(R.string.time_panel_team_radio_tag),
					DeviceUtils.scaledDpToPixels(196 * scale, getContext()),
					DeviceUtils.scaledDpToPixels(17 * scale, getContext()), statusTextPaint);
		} else if (this.outFromPitTraining) {
			canvas.drawText(getResources().getString(R.string.time_panel_pit_exit_tag),
					DeviceUtils.scaledDpToPixels(196 * scale, getContext()),
					DeviceUtils.scaledDpToPixels(17 * scale, getContext()), statusTextPaint);
		} else if (this.bestLapTime != 0) {
			canvas.drawText(TimeFormatter.formatTime(this.bestLapTime),
					DeviceUtils.scaledDpToPixels(196 * scale, getContext()),
					DeviceUtils.scaledDpToPixels(17 * scale, getContext()), statusTextPaint);
		}
		canvas.clipRect(gapRect, Region.Op.REPLACE);
		if (this.isInPit) {
			canvas.drawText(SybeLiaApplication.getAppContext().getResources()
					.getString(R.string.time_panel_pit_tag),
					DeviceUtils.scaledDpToPixels(274 * scale, getContext()),
					DeviceUtils.scaledDpToPixels(17 * scale, getContext()), gapTextPaint);
		} else if (this.position != 1 && !this.isOut) {
			canvas.drawText(TimeFormatter.formatPositiveTime(this.gapToFirstTime),
					DeviceUtils.scaledDpToPixels(274 * scale, getContext()),
					DeviceUtils.scaledDpToPixels(17 * scale, getContext()), gapTextPaint);
		}
		canvas.clipRect(constructorRect, Region.Op.REPLACE);
		canvas.drawText(this.constructor,
				DeviceUtils.scaledDpToPixels(344 * scale, getContext()),
				DeviceUtils.scaledDpToPixels(16.5f * scale, getContext()), constructorTextPaint);
		canvas.clipRect(teamRect, Region.Op.REPLACE);
		canvas.drawText(this.teamName, DeviceUtils.scaledDpToPixels(450 * scale, getContext()),
				DeviceUtils.scaledDpToPixels(16.5f * scale, getContext()), constructorTextPaint);
		// The clip is reset so that later partial repaints start from an unclipped canvas.
		canvas.clipRect(0, 0, buffer.getWidth(), buffer.getHeight(), Region.Op.REPLACE);
		// Every flag is cleared, so only setters called after this point can trigger a partial
		// repaint.
		this.positionDirty = false;
		this.nameDirty = false;
		this.bestLapDirty = false;
		this.gapDirty = false;
		this.riderNumberDirty = false;
		this.constructorDirty = false;
		this.teamDirty = false;
		this.arrowDirty = false;
		this.typeDirty = false;
		redraw = false;
		this.fullRedraw = false;
	}

	// Repaints only the dirty columns into the off-screen buffer unless a full redraw is needed
	@Override
	protected void onDraw(Canvas canvas) {
		// Any positionDirty goes to drawAll. Example: setPosition(1) from 3 sets both
		// positionDirty and fullRedraw, and setIsOut(true) sets positionDirty, so each repaints
		// the whole row. A change to the best lap alone takes the else branch and runs only
		// drawBestLap.
		if (redraw || positionDirty || fullRedraw) {
			drawAll();
		} else {
			// The leader gets the B slices and highlight paints so that a partial repaint matches
			// the alternate bar that drawAll put down.
			if (this.position == 1) {
				if (this.positionDirty) {
					drawPositionRow(positionTextPaintHighlight);
				}
				if (this.nameDirty) {
					drawNameRow(nameBgBitmapB, nameTextPaintHighlight);
				}
				if (this.arrowDirty) {
					drawPositionIcon(arrowBgBitmapB);
				}
				if (riderNumberDirty) {
					drawRiderNumberRow(lapBgBitmapB);
				}
			} else {
				if (this.positionDirty) {
					drawPositionRow(positionTextPaint);
				}
				if (this.nameDirty) {
					drawNameRow(nameBgBitmapA, nameTextPaint);
				}
				if (this.arrowDirty) {
					drawPositionIcon(arrowBgBitmapA);
				}
				if (riderNumberDirty) {
					drawRiderNumberRow(lapBgBitmapA);
				}
			}
			// The columns below use the same slices for every position.
			if (bestLapDirty) {
				drawBestLap();
			}
			if (this.typeDirty) {
				drawTypeIcon();
			}
			if (this.gapDirty) {
				drawGapToFirst();
			}
			if (this.constructorDirty) {
				drawConstructor();
			}
			if (this.teamDirty) {
				drawTeamName();
			}
		}
		// Here canvas is the view's canvas passed to onDraw, not the buffer's canvas field; the
		// buffer is copied at the origin.
		canvas.drawBitmap(buffer, 0, 0, defaultPaint);
		// The border is drawn onto the view canvas only, never into the buffer, so toggling
		// selected leaves the cached row unchanged.
		if (selected) {
			canvas.drawBitmap(
					borderBitmap,
					DeviceUtils.scaledDpToPixels(1.5f * scale, getContext()),
					DeviceUtils.scaledDpToPixels(1 * scale, getContext()), defaultPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores both measure specs and always reports the buffer's fixed size of 533 × 24 scaled
		// dp.
		setMeasuredDimension(DeviceUtils.scaledDpToPixels(533 * scale, getContext()),
				DeviceUtils.scaledDpToPixels(24 * scale, getContext()));
	}

	/**
	 * The setters only store values and raise flags. Nothing here requests a repaint, so new
	 * values appear at the next onDraw.
	 */
	public void setArrowType(int type) {
		if (type != this.arrowType) {
			this.arrowType = type;
			// Changes to arrowDrawType happen only here, so it always equals arrowType once this
			// setter has run.
			this.arrowDrawType = this.arrowType;
			this.arrowDirty = true;
		}
	}

	public void setBestLapTime(long bestLapTime) {
		if (bestLapTime != this.bestLapTime) {
			this.bestLapTime = bestLapTime;
			this.bestLapDirty = true;
		}
	}

	/**
	 * equals is called on the argument, so the argument must not be null. While the field is still
	 * null, the first non-null value compares unequal and marks the column dirty.
	 */
	public void setConstructor(String constructor) {
		if (!constructor.equals(this.constructor)) {
			this.constructor = constructor;
			this.constructorDirty = true;
		}
	}

	public void setGapToFirstTime(long gapToFirstTime) {
		if (gapToFirstTime != this.gapToFirstTime) {
			this.gapToFirstTime = gapToFirstTime;
			this.gapDirty = true;
		}
	}

	/**
	 * Raises positionDirty, which onDraw always answers with a full repaint.
	 */
	public void setIsFinished(boolean isFinished) {
		if (isFinished != this.isFinished) {
			this.isFinished = isFinished;
			this.positionDirty = true;
		}
	}

	public void setIsInPit(boolean isInPit) {
		if (isInPit != this.isInPit) {
			this.isInPit = isInPit;
			this.gapDirty = true;
		}
	}

	public void setIsInPitTraining(boolean isInPitTraining) {
		if (isInPitTraining != this.isInPitTraining) {
			this.isInPitTraining = isInPitTraining;
			this.bestLapDirty = true;
		}
	}

	public void setIsNC(boolean isNC) {
		if (isNC != this.isNC) {
			this.isNC = isNC;
			this.positionDirty = true;
		}
	}

	/**
	 * Raises three flags: the position overlay, the gap text and the type column all depend on
	 * this row's state.
	 */
	public void setIsOut(boolean isOut) {
		if (isOut != this.isOut) {
			this.isOut = isOut;
			this.positionDirty = true;
			this.gapDirty = true;
			this.typeDirty = true;
		}
	}

	public void setName(String name) {
		// As in setConstructor, the argument must not be null.
		if (!name.equals(this.name)) {
			this.name = name;
			this.nameDirty = true;
		}
	}

	public void setOutFromPitTraining(boolean outFromPitTraining) {
		if (outFromPitTraining != this.outFromPitTraining) {
			this.outFromPitTraining = outFromPitTraining;
			this.bestLapDirty = true;
		}
	}

	public void setPosition(int position) {
		if (position != this.position) {
			// Example: 3 → 1 or 1 → 3 sets fullRedraw, because the background bar changes; 3 → 4
			// sets it false. positionDirty is raised in every case of a changed position.
			if (position == 1 || this.position == 1) {
				this.fullRedraw = true;
			} else {
				this.fullRedraw = false;
			}

			this.position = position;
			this.positionDirty = true;
		}
	}

	public void setRiderNumber(int riderNumber) {
		if (riderNumber != this.riderNumber) {
			this.riderNumber = riderNumber;
			this.riderNumberDirty = true;
		}
	}

	public void setTeamName(String teamName) {
		// As in setConstructor, the argument must not be null.
		if (!teamName.equals(this.teamName)) {
			this.teamName = teamName;
			this.teamDirty = true;
		}
	}

	public void setType(int type) {
		if (type != this.type) {
			this.type = type;
			// A change to 0 is stored without marking the column dirty, so it becomes visible only
			// on the next full repaint.
			if (this.type != 0) {
				this.typeDirty = true;
			}
		}
	}
}
