/*
 * Renders one landscape row of a race timing list into a private offscreen bitmap, then scales
 * that bitmap onto the view. The row has four columns: three competitor columns (c1 to c3) and a
 * fourth (fl) that also shows a lap time. Setters store each column's data and mark the column
 * dirty, activate and reset methods switch a column between active and idle artwork, and onDraw
 * repaints either the whole buffer or only the dirty columns before blitting it. Bitmaps and
 * paints are static, built once when the class loads and shared by every instance, while each
 * instance owns its buffer and drawing canvas. Nothing in the class invalidates the view, so
 * callers must request the redraw after changing data.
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
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.fennovex.sybelia2015.DeviceUtils;
import com.fennovex.sybelia2015.SybeLiaApplication;
import com.sybelia.data.TimeFormatter;

public class TimeListEntryRacePage1LandscapeView extends TimeListView {
	/**
	 * Scale factor from DeviceUtils that multiplies the 533 x 24 dp row size, both for the
	 * on-screen destination rectangle and for onMeasure.
	 */
	private static final float screenScale = DeviceUtils.getCurrentScaleFactor();
	/**
	 * Source rectangle covering the whole offscreen buffer, which the constructors create at the
	 * same 533 x 24 dp size.
	 */
	private static final Rect viewRect = new Rect(0,0,(int)(DeviceUtils.scaledDpToPixels(533, SybeLiaApplication.getAppContext())),DeviceUtils.scaledDpToPixels(24, SybeLiaApplication.getAppContext()));
	/**
	 * Destination rectangle for the buffer blit, sized in dp times screenScale; for example, a
	 * scale of 1.5 gives 799.5 x 36 dp before conversion to pixels.
	 */
	private static final Rect scaledRect = new Rect(0,0,(int)DeviceUtils.scaledDpToPixels((533*screenScale), SybeLiaApplication.getAppContext()),DeviceUtils.scaledDpToPixels((24*screenScale), SybeLiaApplication.getAppContext()));
	/**
	 * Paint for the final blit; bitmap filtering is enabled at the end of the static block so the
	 * scaled copy is smoothed.
	 */
	private static final Paint bitmapPaint = new Paint();
	
	/**
	 * Empty row background, painted into each new buffer by the constructors.
	 */
	private static final Bitmap baseIcon;
	/**
	 * Arrow bitmaps: the dim ones are used for idle columns and the bright ones for active
	 * columns, chosen by an arrow state of 1 (up bitmap) or 2 (down bitmap).
	 */
	private static final Bitmap arrowUpDim; 
	private static final Bitmap arrowDownDim; 
	private static final Bitmap arrowUpBright; 
	private static final Bitmap arrowDownBright; 
	private static final Bitmap spareIcon;
	/**
	 * Column 1 backgrounds: the positionOne variants are used when position is 1 and the
	 * positionOther variants otherwise, with Idle or Active chosen by row1Active.
	 */
	private static final Bitmap positionOneIdle;
	private static final Bitmap column2PositionOneIdle; 
	private static final Bitmap column3PositionOneIdle; 
	private static final Bitmap column4PositionOneIdle; 
	private static final Bitmap positionOneActive;
	private static final Bitmap column2PositionOneActive; 
	private static final Bitmap column3PositionOneActive; 
	private static final Bitmap column4PositionOneActive; 
	private static final Bitmap positionOtherIdle; 
	/**
	 * Backgrounds for columns 2 to 4, drawn at x = 132, 241 and 351 dp whatever the position.
	 */
	private static final Bitmap column2Idle; 
	private static final Bitmap column3Idle; 
	private static final Bitmap column4Idle; 
	private static final Bitmap positionOtherActive; 
	private static final Bitmap column2Active; 
	private static final Bitmap column3Active; 
	private static final Bitmap column4Active; 
	/**
	 * Overlays for column 1, drawn only in active mode once passTimeAt1 is non-zero; outIcon takes
	 * precedence over the finished icons.
	 */
	private static final Bitmap finishedIconOther;
	private static final Bitmap finishedIconOne;
	private static final Bitmap outIcon;
	private static final Bitmap extraIcon;

	/**
	 * Text paints, sized in scaled dp. Position paints are centred, name paints are left-aligned,
	 * and time paints are right-aligned, so the x passed to drawText is the text's right edge.
	 */
	private static final Paint positionPaintActive;	
	private static final Paint positionPaint;	
	private static final Paint namePaint;	
	private static final Paint nameBoldPaint;	
	private static final Paint nameBoldPaintActive;	
	private static final Paint timePaint;
	private static final Paint timePaintActive;
	private static final Paint lapTimeBold;	
	private static final Paint lapTimeBoldSpare;	
	private static final Paint lapTimeBoldActive;	
	private static final Bitmap arrowIcon;
	

	/**
	 * Race position shown in column 1; the value 1 changes what every column draws.
	 */
	private  int position;
	/**
	 * arrowTypeN holds the direction last requested through setArrowTypeN. arrowStateN is the
	 * direction actually drawn, copied from the type only while arrowPendingN is set. Any value
	 * other than 1 or 2 draws no arrow.
	 */
	private  int arrowType1;
	private  int arrowState1;
	/**
	 * Names start as null. The setters call equals on the new value, so passing null to a name
	 * setter throws NullPointerException.
	 */
	private  String c1Name;
	/**
	 * The Prev and LapPrev pairs are passed together to TimeFormatter.formatSignedLapDelta to
	 * build each column's delta text.
	 */
	private  long c1Prev;
	private  int c1LapPrev;
	/**
	 * A value of 0 means the column has no pass yet, so its drawRow paints only the background and
	 * the arrow.
	 */
	private  long passTimeAt1;
	private  int arrowType2;
	private  int arrowState2;
	private  String c2Name;
	private  long c2Prev;
	private  int c2LapPrev;
	private  long passTimeAt2;
	private  int arrowType3;
	private  int arrowState3;
	private  String c3Name;
	private  long c3Prev;
	private  int c3LapPrev;
	private  long passTimeAt3;
	private  int arrowType4;
	private  int arrowState4;
	private  String flName;
	private  long flPrev;
	private  int flLapPrev;
	private  long passTimeAt4;
	/**
	 * Formatted with TimeFormatter.formatTime and right-aligned at 518 dp in column 4.
	 */
	private  long lapTime;
	/**
	 * Both flags affect only the active rendering of column 1.
	 */
	private  boolean isOut;
	private  boolean isFinished;
	
    /**
     * Canvas bound to buffer; every drawRow method draws through this field, not through the
     * canvas passed to onDraw.
     */
    private      Canvas canvas = null;
    /**
     * The partial path in onDraw draws a column only when both its NeedsDraw and Changed flags are
     * set. NeedsDraw is cleared at the end of each drawRowN. Changed is set only by the value
     * setters and is never cleared, so a column that has never received a changed value is never
     * painted.
     */
    private      boolean row1NeedsDraw = false;
    private      boolean row2NeedsDraw = false;
    private      boolean row3NeedsDraw = false;
    private      boolean row4NeedsDraw = false;
    private      boolean row1Changed = false;
    private      boolean row2Changed = false;
    private      boolean row3Changed = false;
    private      boolean row4Changed = false;
    /**
     * Set by activateRowN and cleared by reset or resetRowN; selects bright artwork and the active
     * paints.
     */
    private      boolean row1Active = false;
    private      boolean row2Active = false;
    private      boolean row3Active = false;
    private      boolean row4Active = false;
    /**
     * Set by activateRowN; while set, the next drawRowN copies arrowTypeN into arrowStateN, then
     * clears the flag.
     */
    private      boolean row1ArrowPending = false;
    private      boolean row2ArrowPending = false;
    private      boolean row3ArrowPending = false;
    private      boolean row4ArrowPending = false;
    /**
     * Set by setPosition when first place is entered or left; cleared by drawAll together with the
     * inherited redraw flag.
     */
    private      boolean fullRedraw;
    /**
     * Per-instance ARGB_8888 buffer that keeps its pixels between frames, so a partial repaint
     * overwrites only one column's area.
     */
    private      Bitmap buffer;

	static {
		float mWidthScale;
		float mHeightScale;
		// The same ratio is used for both axes, so every icon keeps its aspect ratio when scaled.
		float mScaleRatio = DeviceUtils.getScaleRatio(SybeLiaApplication.getAppContext());
		mWidthScale = mScaleRatio;
		mHeightScale= mScaleRatio;
		Matrix mScaleMat = new Matrix();
		mScaleMat.postScale(mWidthScale, mHeightScale);

		// Each resource is decoded at its native size and copied through mScaleMat with filtering.
		// If decodeResource returns null, the getWidth call throws and class initialization fails.
		Bitmap raw;
		
		raw = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837869);
		baseIcon = Bitmap.createBitmap(raw,0,0,raw.getWidth(),raw.getHeight(),mScaleMat,true);
		raw = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837516);
		arrowUpDim = Bitmap.createBitmap(raw,0,0,raw.getWidth(),raw.getHeight(),mScaleMat,true);
		raw = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837513);
		arrowDownDim= Bitmap.createBitmap(raw,0,0,raw.getWidth(),raw.getHeight(),mScaleMat,true);
		raw = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837517);
		arrowUpBright = Bitmap.createBitmap(raw,0,0,raw.getWidth(),raw.getHeight(),mScaleMat,true);
		raw = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837514);
		arrowDownBright= Bitmap.createBitmap(raw,0,0,raw.getWidth(),raw.getHeight(),mScaleMat,true);
		raw = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837530);
		spareIcon= Bitmap.createBitmap(raw,0,0,raw.getWidth(),raw.getHeight(),mScaleMat,true);
		raw = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837819);
		positionOneIdle = Bitmap.createBitmap(raw,0,0,raw.getWidth(),raw.getHeight(),mScaleMat,true);
		raw = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837829);
		column2PositionOneIdle= Bitmap.createBitmap(raw,0,0,raw.getWidth(),raw.getHeight(),mScaleMat,true);
		raw = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837839);
		column3PositionOneIdle= Bitmap.createBitmap(raw,0,0,raw.getWidth(),raw.getHeight(),mScaleMat,true);
		raw = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837849);
		column4PositionOneIdle= Bitmap.createBitmap(raw,0,0,raw.getWidth(),raw.getHeight(),mScaleMat,true);
		raw = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837817);
		positionOneActive = Bitmap.createBitmap(raw,0,0,raw.getWidth(),raw.getHeight(),mScaleMat,true);
		raw = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837827);
		column2PositionOneActive= Bitmap.createBitmap(raw,0,0,raw.getWidth(),raw.getHeight(),mScaleMat,true);
		raw = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837837);
		column3PositionOneActive= Bitmap.createBitmap(raw,0,0,raw.getWidth(),raw.getHeight(),mScaleMat,true);
		raw = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837847);
		column4PositionOneActive= Bitmap.createBitmap(raw,0,0,raw.getWidth(),raw.getHeight(),mScaleMat,true);
		raw = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837823);
		positionOtherIdle = Bitmap.createBitmap(raw,0,0,raw.getWidth(),raw.getHeight(),mScaleMat,true);
		raw = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837833);
		column2Idle = Bitmap.createBitmap(raw,0,0,raw.getWidth(),raw.getHeight(),mScaleMat,true);
		raw = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837843);
		column3Idle = Bitmap.createBitmap(raw,0,0,raw.getWidth(),raw.getHeight(),mScaleMat,true);
		raw = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837853);
		column4Idle = Bitmap.createBitmap(raw,0,0,raw.getWidth(),raw.getHeight(),mScaleMat,true);
		raw = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837821);
		positionOtherActive = Bitmap.createBitmap(raw,0,0,raw.getWidth(),raw.getHeight(),mScaleMat,true);
		raw = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837831);
		column2Active = Bitmap.createBitmap(raw,0,0,raw.getWidth(),raw.getHeight(),mScaleMat,true);
		raw = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837841);
		column3Active = Bitmap.createBitmap(raw,0,0,raw.getWidth(),raw.getHeight(),mScaleMat,true);
		raw = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837851);
		column4Active = Bitmap.createBitmap(raw,0,0,raw.getWidth(),raw.getHeight(),mScaleMat,true);
		raw = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837559);
		finishedIconOther = Bitmap.createBitmap(raw,0,0,raw.getWidth(),raw.getHeight(),mScaleMat,true);
		raw = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837557);
		finishedIconOne = Bitmap.createBitmap(raw,0,0,raw.getWidth(),raw.getHeight(),mScaleMat,true);
		raw = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837816);
		outIcon = Bitmap.createBitmap(raw,0,0,raw.getWidth(),raw.getHeight(),mScaleMat,true);
		raw = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), 2130837779);
		extraIcon = Bitmap.createBitmap(raw,0,0,raw.getWidth(),raw.getHeight(),mScaleMat,true);
		
		// Colours are looked up by numeric resource id from the application context.
		positionPaintActive = new Paint();
		positionPaintActive.setAntiAlias(true);
		positionPaintActive.setTextSize(DeviceUtils.scaledDpToPixels(15, SybeLiaApplication.getAppContext()));
		positionPaintActive.setTextAlign(Align.CENTER);
		positionPaintActive.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099749));

		positionPaint = new Paint();
		positionPaint.setAntiAlias(true);
		positionPaint.setTextSize(DeviceUtils.scaledDpToPixels(15, SybeLiaApplication.getAppContext()));
		positionPaint.setTextAlign(Align.CENTER);
		positionPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099648));

		namePaint = new Paint();
		namePaint.setAntiAlias(true);
		namePaint.setTextSize(DeviceUtils.scaledDpToPixels(13.5f,SybeLiaApplication.getAppContext()));
		namePaint.setTextAlign(Align.LEFT);
		namePaint.setTypeface(Typeface.DEFAULT_BOLD);
		namePaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099675));

		nameBoldPaint = new Paint();
		nameBoldPaint.setAntiAlias(true);
		nameBoldPaint.setTextSize(DeviceUtils.scaledDpToPixels(13.5f,SybeLiaApplication.getAppContext()));
		nameBoldPaint.setTextAlign(Align.LEFT);
		nameBoldPaint.setTypeface(Typeface.DEFAULT_BOLD);
		nameBoldPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099749));

		nameBoldPaintActive = new Paint();
		nameBoldPaintActive.setAntiAlias(true);
		nameBoldPaintActive.setTextSize(DeviceUtils.scaledDpToPixels(13.5f,SybeLiaApplication.getAppContext()));
		nameBoldPaintActive.setTextAlign(Align.LEFT);
		nameBoldPaintActive.setTypeface(Typeface.DEFAULT_BOLD);
		nameBoldPaintActive.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099648));

		timePaint = new Paint();
		timePaint.setAntiAlias(true);
		timePaint.setTextSize(DeviceUtils.scaledDpToPixels(12,SybeLiaApplication.getAppContext()));
		timePaint.setTextAlign(Align.RIGHT);
		timePaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099673));

		timePaintActive = new Paint();
		timePaintActive.setAntiAlias(true);
		timePaintActive.setTextSize(DeviceUtils.scaledDpToPixels(12,SybeLiaApplication.getAppContext()));
		timePaintActive.setTextAlign(Align.RIGHT);
		timePaintActive.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099648));

		lapTimeBold = new Paint();
		lapTimeBold.setAntiAlias(true);
		lapTimeBold.setTextSize(DeviceUtils.scaledDpToPixels(15.5f, SybeLiaApplication.getAppContext()));
		lapTimeBold.setTextAlign(Align.RIGHT);
		lapTimeBold.setTypeface(Typeface.DEFAULT_BOLD);
		lapTimeBold.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099675));

		lapTimeBoldSpare = new Paint();
		lapTimeBoldSpare.setAntiAlias(true);
		lapTimeBoldSpare.setTextSize(DeviceUtils.scaledDpToPixels(15.5f, SybeLiaApplication.getAppContext()));
		lapTimeBoldSpare.setTextAlign(Align.RIGHT);
		lapTimeBoldSpare.setTypeface(Typeface.DEFAULT_BOLD);
		lapTimeBoldSpare.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099749));

		lapTimeBoldActive = new Paint();
		lapTimeBoldActive.setAntiAlias(true);
		lapTimeBoldActive.setTextSize(DeviceUtils.scaledDpToPixels(15.5f, SybeLiaApplication.getAppContext()));
		lapTimeBoldActive.setTextAlign(Align.RIGHT);
		lapTimeBoldActive.setTypeface(Typeface.DEFAULT_BOLD);
		lapTimeBoldActive.setColor(SybeLiaApplication.getAppContext().getResources().getColor(2131099648));

		Rect src = new Rect(0,0,DeviceUtils.scaledDpToPixels(20,SybeLiaApplication.getAppContext()),DeviceUtils.scaledDpToPixels(20,SybeLiaApplication.getAppContext()));
		Canvas icon = new Canvas();
		arrowIcon = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(21,SybeLiaApplication.getAppContext()),DeviceUtils.scaledDpToPixels(21,SybeLiaApplication.getAppContext()),Config.ARGB_8888);
		icon.setBitmap(arrowIcon);
		icon.drawBitmap(baseIcon,src,src,defaultPaint);

		// Set here because bitmapPaint is a static final field created in its declaration.
		bitmapPaint.setFilterBitmap(true);
	}
	
	/**
	 * All three constructors do the same work. Setting redraw makes the first onDraw take the full
	 * drawAll path. The buffer is filled with opaque black and baseIcon is drawn at y = 1 dp,
	 * which is the same vertical offset every column background uses.
	 */
	public TimeListEntryRacePage1LandscapeView(Context context) {
		super(context);
		redraw = true;
		fullRedraw = false;
		
		buffer = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(533,getContext()),DeviceUtils.scaledDpToPixels(24,getContext()),Config.ARGB_8888);
		canvas = new Canvas(buffer);
		canvas.drawARGB(255,0,0,0);
		canvas.drawBitmap(baseIcon, 0, DeviceUtils.scaledDpToPixels(1,getContext()), defaultPaint);
	    
	}

	/**
	 * Same setup as the single-argument constructor, for inflation from XML attributes.
	 */
	public TimeListEntryRacePage1LandscapeView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		redraw = true;
		fullRedraw = false;
		buffer = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(533,getContext()),DeviceUtils.scaledDpToPixels(24,getContext()),Config.ARGB_8888);
		canvas = new Canvas(buffer);
		canvas.drawARGB(255,0,0,0);
		canvas.drawBitmap(baseIcon, 0, DeviceUtils.scaledDpToPixels(1,getContext()), defaultPaint);
		
	}

	/**
	 * Same setup again, with a default style attribute.
	 */
	public TimeListEntryRacePage1LandscapeView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		redraw = true;
		fullRedraw = false;
		buffer = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(533,getContext()),DeviceUtils.scaledDpToPixels(24,getContext()),Config.ARGB_8888);
		canvas = new Canvas(buffer);
		canvas.drawARGB(255,0,0,0);
		canvas.drawBitmap(baseIcon, 0, DeviceUtils.scaledDpToPixels(1,getContext()), defaultPaint);
	}
	
	/**
	 * Paints column 1 starting at x = 0, background first so the old pixels are covered. The
	 * position number is centred at 11 dp, the name starts at 29 dp, the arrow sits at 65 dp and
	 * the delta is right-aligned at 124 dp. In position 1 no delta is drawn in either mode.
	 */
	private void drawRow1() {
		if (row1Active) { // active position display
			if (position == 1) { // position one
				canvas.drawBitmap(positionOneActive, 0, DeviceUtils.scaledDpToPixels(1,getContext()), defaultPaint);
				if (passTimeAt1 != 0) {
					if (isOut) {
						canvas.drawBitmap(outIcon, 0, DeviceUtils.scaledDpToPixels(1,getContext()), defaultPaint);
					} else 
					if (isFinished) {
						// Within the position-1 branch this test holds, so finishedIconOne is the
						// icon drawn here.
						if (position == 1) {
							canvas.drawBitmap(finishedIconOne, 0, DeviceUtils.scaledDpToPixels(1,getContext()), defaultPaint);
						} else {
							canvas.drawBitmap(finishedIconOther, 0, DeviceUtils.scaledDpToPixels(1,getContext()), defaultPaint);
						}
					}					canvas.drawText(String.valueOf(position), DeviceUtils.scaledDpToPixels(11,getContext()), DeviceUtils.scaledDpToPixels(17.5f,getContext()), positionPaint);
					// no times necessary
					
				}
			} else { // position > 1
				canvas.drawBitmap(positionOtherActive, 0, DeviceUtils.scaledDpToPixels(1,getContext()), defaultPaint);
				if (passTimeAt1 != 0) {
					if (isOut) {
						canvas.drawBitmap(outIcon, 0, DeviceUtils.scaledDpToPixels(1,getContext()), defaultPaint);
					} else 
					if (isFinished) {
						// Within the branch for position greater than 1 this test fails, so
						// finishedIconOther is the icon drawn here.
						if (position == 1) {
							canvas.drawBitmap(finishedIconOne, 0, DeviceUtils.scaledDpToPixels(1,getContext()), defaultPaint);
						} else {
							canvas.drawBitmap(finishedIconOther, 0, DeviceUtils.scaledDpToPixels(1,getContext()), defaultPaint);
						}
					}					canvas.drawText(String.valueOf(position), DeviceUtils.scaledDpToPixels(11,getContext()), DeviceUtils.scaledDpToPixels(17.5f,getContext()), positionPaintActive);
					canvas.drawText(TimeFormatter.formatSignedLapDelta(c1Prev, c1LapPrev), DeviceUtils.scaledDpToPixels(124,getContext()), DeviceUtils.scaledDpToPixels(16.5f,getContext()), timePaintActive);
				}
			}

			// arrow
			if (row1ArrowPending) { arrowState1 = arrowType1; }
			if (arrowState1 == 1) {
				canvas.drawBitmap(arrowUpBright, DeviceUtils.scaledDpToPixels(65,getContext()), DeviceUtils.scaledDpToPixels(8,getContext()), defaultPaint);
			} else if (arrowState1 == 2) {
				canvas.drawBitmap(arrowDownBright, DeviceUtils.scaledDpToPixels(65,getContext()), DeviceUtils.scaledDpToPixels(8,getContext()), defaultPaint);
			}
			
			// name
			if (passTimeAt1 != 0) {
				canvas.drawText(c1Name, DeviceUtils.scaledDpToPixels(29,getContext()), DeviceUtils.scaledDpToPixels(17,getContext()), nameBoldPaintActive);
			}
		} else {
			// Idle column 1: position 1 uses the bold name paint and shows no delta, while other
			// positions use namePaint and a right-aligned delta.
			if (position == 1) { // position one
				canvas.drawBitmap(positionOneIdle, 0, DeviceUtils.scaledDpToPixels(1,getContext()), defaultPaint);
				if (passTimeAt1 != 0) {
					// position
					canvas.drawText(String.valueOf(position), DeviceUtils.scaledDpToPixels(11,getContext()), DeviceUtils.scaledDpToPixels(17.5f,getContext()), positionPaint);
					// name
					canvas.drawText(c1Name, DeviceUtils.scaledDpToPixels(29,getContext()), DeviceUtils.scaledDpToPixels(17,getContext()), nameBoldPaint);
					// no times necessary
				}
			} else { // position > 1 , idle state
				canvas.drawBitmap(positionOtherIdle, 0, DeviceUtils.scaledDpToPixels(1,getContext()), defaultPaint);
				if (passTimeAt1 != 0) {
					//position
					canvas.drawText(String.valueOf(position), DeviceUtils.scaledDpToPixels(11,getContext()), DeviceUtils.scaledDpToPixels(17.5f,getContext()), positionPaintActive);
					// name
					canvas.drawText(c1Name, DeviceUtils.scaledDpToPixels(29,getContext()), DeviceUtils.scaledDpToPixels(17,getContext()), namePaint);
					// delta
					canvas.drawText(TimeFormatter.formatSignedLapDelta(c1Prev, c1LapPrev), DeviceUtils.scaledDpToPixels(124,getContext()), DeviceUtils.scaledDpToPixels(16.5f,getContext()), timePaint);
				}
			}
			// arrow
			if (row1ArrowPending) { arrowState1 = arrowType1; }
			if (arrowState1 == 1) {
				canvas.drawBitmap(arrowUpDim, DeviceUtils.scaledDpToPixels(65,getContext()), DeviceUtils.scaledDpToPixels(8,getContext()), defaultPaint);
			} else if (arrowState1 == 2) {
				canvas.drawBitmap(arrowDownDim, DeviceUtils.scaledDpToPixels(65,getContext()), DeviceUtils.scaledDpToPixels(8,getContext()), defaultPaint);
			}
		}
		// Clearing both flags here means the next partial onDraw skips this column until a setter
		// or reset marks it again.
		row1ArrowPending = false;
		row1NeedsDraw = false;
	}

	/**
	 * Column 2 layout: background at 132 dp, name at 138 dp, arrow at 174 dp and delta
	 * right-aligned at 233 dp. In active mode the name always uses nameBoldPaintActive and the
	 * delta is hidden for position 1; in idle mode position 1 switches to nameBoldPaint and drops
	 * the delta.
	 */
	private void drawRow2() {
		if (row2Active) { // active position display
			canvas.drawBitmap(column2Active, DeviceUtils.scaledDpToPixels(132,getContext()), DeviceUtils.scaledDpToPixels(1,getContext()), defaultPaint);
			if (passTimeAt2 != 0) {
				// name
				canvas.drawText(c2Name, DeviceUtils.scaledDpToPixels(138,getContext()), DeviceUtils.scaledDpToPixels(17,getContext()), nameBoldPaintActive);
				if (position != 1) {
					// delta
					canvas.drawText(TimeFormatter.formatSignedLapDelta(c2Prev, c2LapPrev), DeviceUtils.scaledDpToPixels(233,getContext()), DeviceUtils.scaledDpToPixels(16.5f,getContext()), timePaintActive);
				}
			}
			// arrow
			if (row2ArrowPending) { arrowState2 = arrowType2; }
			if (arrowState2 == 1) {
				canvas.drawBitmap(arrowUpBright, DeviceUtils.scaledDpToPixels(174,getContext()), DeviceUtils.scaledDpToPixels(8,getContext()), defaultPaint);
			} else if (arrowState2 == 2) {
				canvas.drawBitmap(arrowDownBright, DeviceUtils.scaledDpToPixels(174,getContext()), DeviceUtils.scaledDpToPixels(8,getContext()), defaultPaint);
			}
		} else { // idle display
			canvas.drawBitmap(column2Idle, DeviceUtils.scaledDpToPixels(132,getContext()), DeviceUtils.scaledDpToPixels(1,getContext()), defaultPaint);
			if (passTimeAt2 != 0) {
				if (position == 1) { // position one
				// name
					canvas.drawText(c2Name, DeviceUtils.scaledDpToPixels(138,getContext()), DeviceUtils.scaledDpToPixels(17,getContext()), nameBoldPaint);
					// no times necessary
				} else {
					// name
					canvas.drawText(c2Name, DeviceUtils.scaledDpToPixels(138,getContext()), DeviceUtils.scaledDpToPixels(17,getContext()), namePaint);
					// delta
					canvas.drawText(TimeFormatter.formatSignedLapDelta(c2Prev, c2LapPrev), DeviceUtils.scaledDpToPixels(233,getContext()), DeviceUtils.scaledDpToPixels(16.5f,getContext()), timePaint);
				}
			}
			// arrow
			if (row2ArrowPending) { arrowState2 = arrowType2; }
			if (arrowState2 == 1) {
				canvas.drawBitmap(arrowUpDim, DeviceUtils.scaledDpToPixels(174,getContext()), DeviceUtils.scaledDpToPixels(8,getContext()), defaultPaint);
			} else if (arrowState2 == 2) {
				canvas.drawBitmap(arrowDownDim, DeviceUtils.scaledDpToPixels(174,getContext()), DeviceUtils.scaledDpToPixels(8,getContext()), defaultPaint);
			}
		}
		row2ArrowPending = false;
		row2NeedsDraw = false;
	}

	/**
	 * Same logic as drawRow2, shifted 109 dp to the right: background at 241, name at 247, arrow
	 * at 283 and delta at 342 dp.
	 */
	private void drawRow3() {
		if (row3Active) { // active position display
			canvas.drawBitmap(column3Active, DeviceUtils.scaledDpToPixels(241,getContext()), DeviceUtils.scaledDpToPixels(1,getContext()), defaultPaint);
			if (passTimeAt3 != 0) {
				// name
				canvas.drawText(c3Name, DeviceUtils.scaledDpToPixels(247,getContext()), DeviceUtils.scaledDpToPixels(17,getContext()), nameBoldPaintActive);
				if (position != 1) {
					// delta
					canvas.drawText(TimeFormatter.formatSignedLapDelta(c3Prev, c3LapPrev), DeviceUtils.scaledDpToPixels(342,getContext()), DeviceUtils.scaledDpToPixels(16.5f,getContext()), timePaintActive);
				}
			}
			// arrow
			if (row3ArrowPending) { arrowState3 = arrowType3; }
			if (arrowState3 == 1) {
				canvas.drawBitmap(arrowUpBright, DeviceUtils.scaledDpToPixels(283,getContext()), DeviceUtils.scaledDpToPixels(8,getContext()), defaultPaint);
			} else if (arrowState3 == 2) {
				canvas.drawBitmap(arrowDownBright, DeviceUtils.scaledDpToPixels(283,getContext()), DeviceUtils.scaledDpToPixels(8,getContext()), defaultPaint);
			}
		} else { // idle display
			canvas.drawBitmap(column3Idle, DeviceUtils.scaledDpToPixels(241,getContext()), DeviceUtils.scaledDpToPixels(1,getContext()), defaultPaint);
			if (passTimeAt3 != 0) {
				if (position == 1) { // position one
					// name
					canvas.drawText(c3Name, DeviceUtils.scaledDpToPixels(247,getContext()), DeviceUtils.scaledDpToPixels(17,getContext()), nameBoldPaint);
					// no times necessary
				} else {
					// name
					canvas.drawText(c3Name, DeviceUtils.scaledDpToPixels(247,getContext()), DeviceUtils.scaledDpToPixels(17,getContext()), namePaint);
					// delta
					canvas.drawText(TimeFormatter.formatSignedLapDelta(c3Prev, c3LapPrev), DeviceUtils.scaledDpToPixels(342,getContext()), DeviceUtils.scaledDpToPixels(16.5f,getContext()), timePaint);
				}
			}
			// arrow
			if (row3ArrowPending) { arrowState3 = arrowType3; }
			if (arrowState3 == 1) {
				canvas.drawBitmap(arrowUpDim, DeviceUtils.scaledDpToPixels(283,getContext()), DeviceUtils.scaledDpToPixels(8,getContext()), defaultPaint);
			} else if (arrowState3 == 2) {
				canvas.drawBitmap(arrowDownDim, DeviceUtils.scaledDpToPixels(283,getContext()), DeviceUtils.scaledDpToPixels(8,getContext()), defaultPaint);
			}
		}		
		row3ArrowPending = false;
		row3NeedsDraw = false;
	}

	/**
	 * Same logic for column 4, with the background at 351, name at 355, arrow at 391 and delta at
	 * 451 dp. It adds a lap time, right-aligned at 518 dp.
	 */
	private void drawRow4() {
		if (row4Active) { // active position display
			canvas.drawBitmap(column4Active, DeviceUtils.scaledDpToPixels(351,getContext()), DeviceUtils.scaledDpToPixels(1,getContext()), defaultPaint);
			if (passTimeAt4 != 0) {
				// name
				canvas.drawText(flName, DeviceUtils.scaledDpToPixels(355,getContext()), DeviceUtils.scaledDpToPixels(17,getContext()), nameBoldPaintActive);
				if (position != 1) {
					// delta
					canvas.drawText(TimeFormatter.formatSignedLapDelta(flPrev, flLapPrev), DeviceUtils.scaledDpToPixels(451,getContext()), DeviceUtils.scaledDpToPixels(16.5f,getContext()), timePaintActive);
				}
				// lap time
				canvas.drawText(TimeFormatter.formatTime(lapTime), DeviceUtils.scaledDpToPixels(518,getContext()), DeviceUtils.scaledDpToPixels(18,getContext()), lapTimeBoldActive);				
			}
			// arrow
			if (row4ArrowPending) { arrowState4 = arrowType4; }
			if (arrowState4 == 1) {
				canvas.drawBitmap(arrowUpBright, DeviceUtils.scaledDpToPixels(391,getContext()), DeviceUtils.scaledDpToPixels(8,getContext()), defaultPaint);
			} else if (arrowState4 == 2) {
				canvas.drawBitmap(arrowDownBright, DeviceUtils.scaledDpToPixels(391,getContext()), DeviceUtils.scaledDpToPixels(8,getContext()), defaultPaint);
			}
		} else { // idle display
			canvas.drawBitmap(column4Idle, DeviceUtils.scaledDpToPixels(351,getContext()), DeviceUtils.scaledDpToPixels(1,getContext()), defaultPaint);
			if (passTimeAt4 != 0) {
				if (position == 1) { // position one
					// name
					canvas.drawText(flName, DeviceUtils.scaledDpToPixels(355,getContext()), DeviceUtils.scaledDpToPixels(17,getContext()), nameBoldPaint);
					// no delta
				} else {
					// name
					canvas.drawText(flName, DeviceUtils.scaledDpToPixels(355,getContext()), DeviceUtils.scaledDpToPixels(17,getContext()), namePaint);
					// delta
					canvas.drawText(TimeFormatter.formatSignedLapDelta(flPrev, flLapPrev), DeviceUtils.scaledDpToPixels(451,getContext()), DeviceUtils.scaledDpToPixels(16.5f,getContext()), timePaint);
				}
				// lap time
				canvas.drawText(TimeFormatter.formatTime(lapTime), DeviceUtils.scaledDpToPixels(518,getContext()), DeviceUtils.scaledDpToPixels(18,getContext()), lapTimeBold);				
			}
			// arrow
			if (row4ArrowPending) { arrowState4 = arrowType4; }
			if (arrowState4 == 1) {
				canvas.drawBitmap(arrowUpDim, DeviceUtils.scaledDpToPixels(391,getContext()), DeviceUtils.scaledDpToPixels(8,getContext()), defaultPaint);
			} else if (arrowState4 == 2) {
				canvas.drawBitmap(arrowDownDim, DeviceUtils.scaledDpToPixels(391,getContext()), DeviceUtils.scaledDpToPixels(8,getContext()), defaultPaint);
			}
		}		
		row4ArrowPending = false;
		row4NeedsDraw = false;
	}

    /**
     * Fills the whole buffer with opaque black, which also erases the baseIcon background, then
     * repaints only the columns whose Changed flag is set. A column that has never changed
     * therefore stays black after a full redraw. It does not check NeedsDraw, so every changed
     * column is repainted.
     */
    private void drawAll() {
    	canvas.drawARGB(255,0,0,0);
		if (row1Changed) drawRow1();
		if (row2Changed) drawRow2();
		if (row3Changed) drawRow3();
		if (row4Changed) drawRow4();
    	redraw = false;
    	fullRedraw = false;
    }
    

	/**
	 * Returns all columns to idle with no arrow and marks them for repaint. Only columns whose
	 * Changed flag is set are actually repainted. The ArrowPending flags are left untouched, so an
	 * activate followed by reset before any draw still copies arrowType into arrowState at the
	 * next draw.
	 */
	public void reset() {
		
		row1Active = false;
		row2Active = false;
		row3Active = false;
		row4Active = false;
		arrowState1 = 0;
		arrowState2 = 0;
		arrowState3 = 0;
		arrowState4 = 0;
		row1NeedsDraw = true;
		row2NeedsDraw = true;
		row3NeedsDraw = true;
		row4NeedsDraw = true;
	}

	/**
	 * Columns 2 to 4 each have a single-column reset; for column 1, only reset() clears
	 * row1Active.
	 */
	public void resetRow2() {
		row2Active = false;
		row2NeedsDraw = true;
		arrowState2 = 0;
	}

	public void resetRow3() {
		row3Active = false;
		row3NeedsDraw = true;
		arrowState3 = 0;
	}

	public void resetRow4() {
		row4Active = false;
		row4NeedsDraw = true;
		arrowState4 = 0;
	}

	/**
	 * Activation does not set NeedsDraw, so the new look appears only when another call marks the
	 * column or a full redraw runs.
	 */
	public void activateRow1() {
		row1Active = true;
		row1ArrowPending = true;
	}
	
	public void activateRow2() {
		row2Active = true;
		row2ArrowPending = true;
	}
	
	public void activateRow3() {
		row3Active = true;
		row3ArrowPending = true;
	}
	
	public void activateRow4() {
		row4Active = true;
		row4ArrowPending = true;
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * The LapPrev fields are ints, widened to long by these getters.
	 */
	public long getC1LapPrev() {
		return c1LapPrev;
	}

	public String getC1Name() {
		return c1Name;
	}

	public long getC1Prev() {
		return c1Prev;
	}

	public long getC2LapPrev() {
		return c2LapPrev;
	}

	public String getC2Name() {
		return c2Name;
	}

	public long getC2Prev() {
		return c2Prev;
	}

	public long getC3LapPrev() {
		return c3LapPrev;
	}

	public String getC3Name() {
		return c3Name;
	}

	public long getC3Prev() {
		return c3Prev;
	}

	public long getFLLapPrev() {
		return flLapPrev;
	}

	public String getFLName() {
		return flName;
	}

	public long getFLPrev() {
		return flPrev;
	}

	public long getLapTime() {
		return lapTime;
	}

	public long getPassTimeAt1() {
		return passTimeAt1;
	}

	public long getPassTimeAt2() {
		return passTimeAt2;
	}

	public long getPassTimeAt3() {
		return passTimeAt3;
	}

	public long getPassTimeAt4() {
		return passTimeAt4;
	}

	public int getPosition() {
		return position;
	}
	
    /**
     * The parameter shadows the canvas field. The drawRow methods use the field, so all row
     * painting goes into buffer, and only the final blit touches the view's canvas. A pending
     * redraw or fullRedraw takes the drawAll path; otherwise only columns with both Changed and
     * NeedsDraw set are repainted.
     */
    @Override
    protected void onDraw(Canvas canvas) {
    	if(redraw || fullRedraw) {
    		drawAll();
    	} else {
			if (row1Changed && row1NeedsDraw) drawRow1();
			if (row2Changed && row2NeedsDraw) drawRow2();
			if (row3Changed && row3NeedsDraw) drawRow3();
			if (row4Changed && row4NeedsDraw) drawRow4();
    	}
    	// Stretches the full buffer (viewRect) onto scaledRect. With screenScale 1.5, a 533 dp
    	// wide buffer is shown 799.5 dp wide, using the filtering of bitmapPaint.
    	canvas.drawBitmap(buffer, viewRect, scaledRect, bitmapPaint);
    }
    
    /**
     * Ignores both measure specs and always requests the size of scaledRect, so layout parameters
     * cannot resize the row.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	setMeasuredDimension(DeviceUtils.scaledDpToPixels((533*screenScale),getContext()),DeviceUtils.scaledDpToPixels((24*screenScale),getContext()));
    }
    
	/**
	 * Only stores the requested direction; it marks nothing for repaint and takes effect at the
	 * next draw after activateRow1 sets the pending flag. The same holds for setArrowType2 to 4
	 * below.
	 */
	public void setArrowType1(int type) {
		if (type != arrowType1) {
			arrowType1 = type;
		}
	}

	public void setArrowType2(int type) {
		if (type != arrowType2) {
			arrowType2 = type;
		}
	}

	public void setArrowType3(int type) {
		if (type != arrowType3) {
			arrowType3 = type;
		}
	}

	public void setArrowType4(int type) {
		if (type != arrowType4) {
			arrowType4 = type;
		}
	}

	/**
	 * Marks the column only when the value really differs; for example, setting 3 twice repaints
	 * once.
	 */
	public void setC1LapPrev(int c1LapPrev) {
		if (c1LapPrev != this.c1LapPrev) {
			this.c1LapPrev = c1LapPrev;
			row1NeedsDraw = true;
			row1Changed = true;
		}
	}

	/**
	 * The comparison runs on the argument, so a null name throws, while a first non-null name
	 * against the null field counts as a change.
	 */
	public void setC1Name(String c1Name) {
		if (!c1Name.equals(this.c1Name)) {
			this.c1Name = c1Name;
			row1NeedsDraw = true;
			row1Changed = true;
		}
	}

	public void setC1Prev(long l) {
		if (l != c1Prev) {
			c1Prev = l;
			row1NeedsDraw = true;
			row1Changed = true;
		}
	}

	public void setC2LapPrev(int value) {
		if (value != c2LapPrev) {
			c2LapPrev = value;
			row2NeedsDraw = true;
			row2Changed = true;
		}
	}

	public void setC2Name(String c2Name) {
		if (!c2Name.equals(this.c2Name)) {	
			this.c2Name = c2Name;
			row2NeedsDraw = true;
			row2Changed = true;
		}
	}

	public void setC2Prev(long l) {
		if (l != c2Prev) {
			c2Prev = l;
			row2NeedsDraw = true;
			row2Changed = true;
		}
	}

	public void setC3LapPrev(int value) {
		if (value != c3LapPrev) {
			c3LapPrev = value;
			row3NeedsDraw = true;
			row3Changed = true;
		}
	}

	public void setC3Name(String c3Name) {
		if (!c3Name.equals(this.c3Name)) {
			this.c3Name = c3Name;
			row3NeedsDraw = true;
			row3Changed = true;
		}
	}

	public void setC3Prev(long l) {
		if (l != c3Prev) {
			c3Prev = l;
			row3NeedsDraw = true;
			row3Changed = true;
		}
	}

	public void setFLLapPrev(int value) {
		if (value != flLapPrev) {
			flLapPrev = value;
			row4NeedsDraw = true;
			row4Changed = true;
		}
	}

	public void setFLName(String flName) {
		if (!flName.equals(this.flName)) {
			this.flName = flName;
			row4NeedsDraw = true;
			row4Changed = true;
		}
	}

	public void setFLPrev(long l) {
		if (l != flPrev) {
			flPrev = l;
			row4NeedsDraw = true;
			row4Changed = true;
		}
	}

	/**
	 * Sets only NeedsDraw, so column 1 repaints only if row1Changed was already set by an earlier
	 * value setter, and the flag shows only in active mode.
	 */
	public void setIsFinished(boolean isFinished) {
		if (isFinished != this.isFinished) {
			this.isFinished = isFinished;
			row1NeedsDraw = true;
		}
	}

	/**
	 * Same rule as setIsFinished; when both flags are true, the out icon wins.
	 */
	public void setIsOut(boolean isOut) {
		if (isOut != this.isOut) {
			this.isOut = isOut;
			row1NeedsDraw = true;
		}
	}

	/**
	 * Marks column 4 as both changed and needing a draw, because the lap time is drawn there.
	 */
	public void setLapTime(long l) {
		if (l != lapTime) {
			lapTime = l;
			row4NeedsDraw = true;
			row4Changed = true;
		}
	}

	/**
	 * Stores without comparing and sets only NeedsDraw. Setting 0 makes the next drawRow1 paint
	 * only the background and arrow, provided row1Changed is already set.
	 */
	public void setPassTimeAt1(long l) {
		passTimeAt1 = l;
		row1NeedsDraw = true;
	}

	/**
	 * Same rule as setPassTimeAt1, for column 2.
	 */
	public void setPassTimeAt2(long l) {
		passTimeAt2 = l;
		row2NeedsDraw = true;
	}

	/**
	 * Same rule as setPassTimeAt1, for column 3.
	 */
	public void setPassTimeAt3(long l) {
		passTimeAt3 = l;
		row3NeedsDraw = true;
	}

	/**
	 * Same rule as setPassTimeAt1, for column 4.
	 */
	public void setPassTimeAt4(long l) {
		passTimeAt4 = l;
		row4NeedsDraw = true;
	}

	public void setPosition(int newPosition) {
		if (newPosition != position) {
			// Position 1 changes what every column shows: columns 2 to 4 drop the delta and switch
			// to bold name paints. So moving into or out of first place forces a full redraw, e.g.
			// 2 to 1 or 1 to 5, while 3 to 2 repaints column 1 only. A full redraw still pending,
			// e.g. from a 1 to 2 that onDraw has not handled yet, is kept.
			if ((newPosition == 1) || (position == 1)) {
				fullRedraw = true;
			}
			// Assigned after the test because the test needs the old position.
			position = newPosition;
			// Only column 1 is marked here. Columns 2 to 4 pick up the new position only through
			// the full redraw path, or when their own setters mark them.
			row1NeedsDraw = true;
		}
	}

}
