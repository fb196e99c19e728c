/*
 * Draws one row of a timing list for a fixed landscape layout into a private off-screen bitmap,
 * then copies that bitmap to the screen. Shared bitmaps and paints are built once when the class
 * loads, scaled for the device, and reused by every row. Callers push row data through the
 * setters, which store a value only when it differs and raise a matching changed flag. onDraw then
 * calls drawRow, which repaints the whole buffer from the current fields and clears those flags.
 * setName and setTeamName must receive non-null values before the first draw, because drawRow
 * measures both strings.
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

public class TimeListEntryForcedPageLandscapeView extends TimeListView {

	// Resource scale factors
	private static final float scaleFactor = DeviceUtils.getCurrentScaleFactor();
	/**
	 * scaleFactor applies to every bitmap and text size. extraScale is applied on top of it only
	 * to the row-wide images (backgrounds, selection frame, pit, type and out images), not to the
	 * lap icon or the arrows.
	 */
	private static final float extraScale = DeviceUtils.getDefaultScale();
	
	// Resources
	private static final Bitmap rowBackground;
	private static final Bitmap leaderBackground;
	private static final Bitmap selectionFrame;
	private static final Bitmap lapIcon;
	private static final Bitmap arrowUpIcon;
	private static final Bitmap arrowDownIcon;
	private static final Bitmap leaderArrowUpIcon;
	private static final Bitmap leaderArrowDownIcon;
	private static final Bitmap pitIcon;
	private static final Bitmap typeIcon;
	private static final Bitmap outBackground;
	
	static {
		// Resources are first scaled by the screen ratio, then by the layout scale factors
		float ratio = DeviceUtils.getScaleRatio(SybeLiaApplication.getAppContext());
		// One matrix is reused for all eleven decodes and is not changed after postScale, so every
		// image gets the same ratio.
		Matrix ratioMatrix = new Matrix();
		ratioMatrix.postScale(ratio, ratio);
		
		Bitmap source = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.grid_bkg_cell);
		Bitmap resized = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), ratioMatrix, true);
		// The target size is truncated to int after both factors. For example, a resized width of
		// 100 pixels with scaleFactor 1.5 and extraScale 1.2 becomes 180, while 101 pixels gives
		// 181.8, truncated to 181.
		rowBackground = Bitmap.createScaledBitmap(resized, (int) (resized.getWidth() * scaleFactor * extraScale), 
														   (int) (resized.getHeight() * scaleFactor * extraScale), true);
		
		source = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.grid_matrix_cell);
		resized = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), ratioMatrix, true);
		leaderBackground = Bitmap.createScaledBitmap(resized, (int) (resized.getWidth() * scaleFactor * extraScale), 
															  (int) (resized.getHeight() * scaleFactor * extraScale), true);
		
		source = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.grid_bkg_selector);
		resized = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), ratioMatrix, true);
		selectionFrame = Bitmap.createScaledBitmap(resized, (int) (resized.getWidth() * scaleFactor * extraScale), 
															(int) (resized.getHeight() * scaleFactor * extraScale), true);
		
		source = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.icon_lap_number_grid);
		resized = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), ratioMatrix, true);
		// Icons and arrows skip extraScale, so they keep only the scaleFactor size even when the
		// row backgrounds grow.
		lapIcon = Bitmap.createScaledBitmap(resized, (int) (resized.getWidth() * scaleFactor), 
													 (int) (resized.getHeight() * scaleFactor), true);
		
		source = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.grid_cursor_up);
		resized = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), ratioMatrix, true);
		arrowUpIcon = Bitmap.createScaledBitmap(resized, (int) (resized.getWidth() * scaleFactor), 
														 (int) (resized.getHeight() * scaleFactor), true);
		
		source = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.grid_cursor_down);
		resized = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), ratioMatrix, true);
		arrowDownIcon = Bitmap.createScaledBitmap(resized, (int) (resized.getWidth() * scaleFactor), 
														   (int) (resized.getHeight() * scaleFactor), true);
		
		source = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.grid_cursor_up_matrix);
		resized = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), ratioMatrix, true);
		leaderArrowUpIcon = Bitmap.createScaledBitmap(resized, (int) (resized.getWidth() * scaleFactor), 
															   (int) (resized.getHeight() * scaleFactor), true);
		
		source = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.grid_cursor_down_matrix);
		resized = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), ratioMatrix, true);
		leaderArrowDownIcon = Bitmap.createScaledBitmap(resized, (int) (resized.getWidth() * scaleFactor), 
																 (int) (resized.getHeight() * scaleFactor), true);
		
		source = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.icon_cell_pit_training);
		resized = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), ratioMatrix, true);
		pitIcon = Bitmap.createScaledBitmap(resized, (int) (resized.getWidth() * scaleFactor * extraScale), 
													 (int) (resized.getHeight() * scaleFactor * extraScale), true);
		
		source = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.icon_cell_pitstop);
		resized = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), ratioMatrix, true);
		typeIcon = Bitmap.createScaledBitmap(resized, (int) (resized.getWidth() * scaleFactor * extraScale), 
													  (int) (resized.getHeight() * scaleFactor * extraScale), true);
		
		source = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.leaderboard_out);
		resized = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), ratioMatrix, true);
		outBackground = Bitmap.createScaledBitmap(resized, (int) (resized.getWidth() * scaleFactor * extraScale), 
														   (int) (resized.getHeight() * scaleFactor * extraScale), true);
	}
	
	// Text Styles
	private static final Paint positionPaint = new Paint();
	/**
	 * leaderPositionPaint and leaderNamePaint receive the same settings as positionPaint and
	 * namePaint below; drawRow picks the leader variant only for position 1.
	 */
	private static final Paint leaderPositionPaint = new Paint();
	private static final Paint namePaint = new Paint();
	private static final Paint leaderNamePaint = new Paint();
	private static final Paint riderNumberPaint = new Paint();
	private static final Paint teamNamePaint = new Paint();
	private static final Paint bestLapPaint = new Paint();
	private static final Paint timingPaint = new Paint();
	
	static {
	    positionPaint.setAntiAlias(true);
	    positionPaint.setTextSize(DeviceUtils.scaledDpToPixels(15.0f * scaleFactor, SybeLiaApplication.getAppContext()));
	    // Centered alignment makes the x that drawRow passes for the position number the text's
	    // center, at 11 dp, near the middle of the 21 dp badge.
	    positionPaint.setTextAlign(Paint.Align.CENTER); 
	    positionPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.grid_not_leader_position));
	    
	    leaderPositionPaint.setAntiAlias(true);
	    leaderPositionPaint.setTextSize(DeviceUtils.scaledDpToPixels(15.0f * scaleFactor, SybeLiaApplication.getAppContext()));
	    leaderPositionPaint.setTextAlign(Paint.Align.CENTER); 
	    leaderPositionPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.grid_not_leader_position));

	    namePaint.setAntiAlias(true);
	    namePaint.setTextSize(DeviceUtils.scaledDpToPixels(10.0f * scaleFactor, SybeLiaApplication.getAppContext()));
	    // With left alignment, the x of the name and team text in drawRow is where the text
	    // starts, and the width limits used for ellipsis fitting count from that point.
	    namePaint.setTextAlign(Paint.Align.LEFT);
	    namePaint.setTypeface(Typeface.DEFAULT_BOLD);
	    namePaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.grid_text));
	    namePaint.setShadowLayer(1.5f, 1, 1, SybeLiaApplication.getAppContext().getResources().getColor(R.color.text_shadow));

	    leaderNamePaint.setAntiAlias(true);
	    leaderNamePaint.setTextSize(DeviceUtils.scaledDpToPixels(10.0f * scaleFactor, SybeLiaApplication.getAppContext()));
	    leaderNamePaint.setTextAlign(Paint.Align.LEFT);
	    leaderNamePaint.setTypeface(Typeface.DEFAULT_BOLD);
	    leaderNamePaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.grid_text));
	    leaderNamePaint.setShadowLayer(1.5f, 1, 1, SybeLiaApplication.getAppContext().getResources().getColor(R.color.text_shadow));

	    riderNumberPaint.setAntiAlias(true);
	    riderNumberPaint.setTextSize(DeviceUtils.scaledDpToPixels(11.0f * scaleFactor, SybeLiaApplication.getAppContext()));
	    riderNumberPaint.setTextAlign(Paint.Align.CENTER);
	    riderNumberPaint.setTypeface(Typeface.DEFAULT_BOLD);
	    // The rider number uses the text_shadow color as its fill and, like the position paints,
	    // has no shadow layer.
	    riderNumberPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.text_shadow));
	    
	    teamNamePaint.setAntiAlias(true);
	    teamNamePaint.setTextSize(DeviceUtils.scaledDpToPixels(8.0f * scaleFactor, SybeLiaApplication.getAppContext()));
	    teamNamePaint.setTextAlign(Paint.Align.LEFT);
	    teamNamePaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.grid_text));
	    teamNamePaint.setShadowLayer(1.5f, 1, 1, SybeLiaApplication.getAppContext().getResources().getColor(R.color.text_shadow));

	    bestLapPaint.setAntiAlias(true);
	    bestLapPaint.setTextSize(DeviceUtils.scaledDpToPixels(11.0f * scaleFactor, SybeLiaApplication.getAppContext()));
	    bestLapPaint.setTextAlign(Paint.Align.CENTER);
	    bestLapPaint.setTypeface(Typeface.DEFAULT_BOLD);
	    bestLapPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.grid_text));
	    bestLapPaint.setShadowLayer(1.5f, 1, 1, SybeLiaApplication.getAppContext().getResources().getColor(R.color.text_shadow));

	    timingPaint.setAntiAlias(true);
	    timingPaint.setTextSize(DeviceUtils.scaledDpToPixels(11.0f  * scaleFactor, SybeLiaApplication.getAppContext()));
	    timingPaint.setTextAlign(Paint.Align.CENTER);
	    timingPaint.setTypeface(Typeface.DEFAULT_BOLD);
	    timingPaint.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.grid_text));
	    timingPaint.setShadowLayer(1.5f, 1, 1, SybeLiaApplication.getAppContext().getResources().getColor(R.color.text_shadow));
	}
		
	/**
	 * Badges are 21 dp squares created transparent as ARGB_8888 and filled in the next static
	 * block. Filling them needs rowBackground and leaderBackground to be loaded already, which the
	 * textual order of static initializers guarantees.
	 */
	private static final Bitmap positionBadge = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(21.0f * scaleFactor, SybeLiaApplication.getAppContext()), 
																	DeviceUtils.scaledDpToPixels(21.0f * scaleFactor, SybeLiaApplication.getAppContext()), 
																	Bitmap.Config.ARGB_8888);
	private static final Bitmap leaderPositionBadge = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(21.0f * scaleFactor, SybeLiaApplication.getAppContext()), 
																		  DeviceUtils.scaledDpToPixels(21.0f * scaleFactor, SybeLiaApplication.getAppContext()),
																		  Bitmap.Config.ARGB_8888);
	
	static {
		// temp serves as both source and destination, so the top-left 20 dp square of each
		// background is copied unscaled into the badge. This leaves a transparent strip about 1 dp
		// wide along the badge's right and bottom edges.
		Rect temp = new Rect(0, 0, DeviceUtils.scaledDpToPixels(20.0f  * scaleFactor, SybeLiaApplication.getAppContext()),
								   DeviceUtils.scaledDpToPixels(20.0f  * scaleFactor, SybeLiaApplication.getAppContext()));
		// One Canvas is retargeted with setBitmap, so each drawBitmap must come after its own
		// setBitmap.
		Canvas drawer = new Canvas();
		    
		drawer.setBitmap(positionBadge);
		drawer.drawBitmap(rowBackground, temp, temp, TimeListView.defaultPaint);
		
		drawer.setBitmap(leaderPositionBadge);
		drawer.drawBitmap(leaderBackground, temp, temp, TimeListView.defaultPaint);
	}
	
	/**
	 * Row state written by the setters and read by drawRow; either isNC or isOut replaces the
	 * position badge and number with the out image.
	 */
	private boolean isNC;
	private boolean isOut;
	private int type;
	/**
	 * Setters raise these per-field flags and drawRow clears all of them; drawRow itself repaints
	 * every part whatever their values.
	 */
	private boolean infoChanged = false;
	private boolean nameChanged = false;
	private boolean numberChanged = false;
	private boolean typeChanged = false;
	private boolean teamChanged = false;
	private boolean arrowChanged = false;
	private boolean timesChanged = false;
	private boolean gapChanged = false;
	private boolean diffChanged = false;
	private boolean lastLapTimeChanged = false;
	private boolean lastLapNumberChanged = false;
	
	/**
	 * The times are longs rendered by TimeFormatter. A value of 0 hides bestLapTime, lastLapTime
	 * and lastLapNumber, and gap and diff show only when above 0.
	 */
	private int position;
	private int riderNumber;
	private String name;
	private String teamName;
	private long gap;
	private long diff;
	private long bestLapTime;
	private boolean inPitTraining;
	private boolean outFromPitTraining;
	private long lastLapTime;
	private long lastLapNumber;
	private int arrowType;
	/**
	 * drawRow reads displayedArrowType: 1 draws an up arrow, 2 a down arrow, and any other value
	 * none. setArrowType keeps it equal to arrowType.
	 */
	private int displayedArrowType;
	private boolean isFinished;
	/**
	 * Becomes true when setPosition moves the row into or out of first place, and is cleared by
	 * drawRow.
	 */
	private boolean leaderChanged = false;
	
	/**
	 * canvas always draws into buffer. Both are created together in each constructor, sized to the
	 * same 533 by 24 dp (times scaleFactor) that onMeasure reports.
	 */
	private Canvas canvas = null;
	private Bitmap buffer;
	
	/**
	 * All three constructors run the same buffer setup after the superclass constructor. redraw
	 * starts true here, unlike its false default in TimeListView.
	 */
	public TimeListEntryForcedPageLandscapeView(Context context) {
		super(context);
		
	    this.redraw = true;
	    
	    buffer = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(533.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(24.0f * scaleFactor, getContext()), Bitmap.Config.ARGB_8888);
	    canvas = new Canvas(buffer);
	    // A new ARGB_8888 bitmap starts fully transparent, so an opaque black fill gives the
	    // buffer a solid base.
	    canvas.drawARGB(255, 0, 0, 0);
	    
		// The row background is drawn 1 dp down, which leaves the top pixel row black; drawRow
		// uses the same 1 dp offset for every background and badge.
		canvas.drawBitmap(rowBackground, 0, DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), TimeListView.defaultPaint);
	}
	
	/**
	 * This is the constructor layout inflation calls with XML attributes; its buffer setup matches
	 * the one-argument constructor and must be kept in step with it.
	 */
	public TimeListEntryForcedPageLandscapeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	    this.redraw = true;
	    
	    buffer = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(533.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(24.0f * scaleFactor, getContext()), Bitmap.Config.ARGB_8888);
	    canvas = new Canvas(buffer);
	    canvas.drawARGB(255, 0, 0, 0);
	    
	    canvas.drawBitmap(rowBackground, 0, DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), TimeListView.defaultPaint);
	}
	
	public TimeListEntryForcedPageLandscapeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	    this.redraw = true;
	    
	    buffer = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(533.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(24.0f * scaleFactor, getContext()), Bitmap.Config.ARGB_8888);
	    canvas = new Canvas(buffer);
	    canvas.drawARGB(255, 0, 0, 0);
	    
	    canvas.drawBitmap(rowBackground, 0, DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), TimeListView.defaultPaint);
	}
	
	/**
	 * Rebuilds the entire buffer in a fixed order: black fill, fitted name and team strings,
	 * background with badge or out image, name and arrow, pit stop icon, rider number bar and
	 * team, then the timing columns centered at 259, 324, 383, 439 and 498 dp. Later draws paint
	 * over earlier ones, so this order decides what shows on top.
	 */
	private void drawRow() {
		// The buffer persists between frames, so it is cleared to black before anything is
		// redrawn.
		canvas.drawARGB(255, 0, 0, 0);
		
		// Fit name on the screen
		float nameWidth = leaderNamePaint.measureText(name);
		// The name gets at most 70 dp (times scaleFactor) of width, measured with leaderNamePaint;
		// namePaint has the same size and typeface, so the result fits either style.
		float maxWidth = DeviceUtils.scaledDpToPixels(70.0f * scaleFactor, getContext());
		if(nameWidth > maxWidth) {
			// The first pass replaces the last character with an ellipsis, and each loop pass then
			// drops the ellipsis plus one more character and appends a new ellipsis. For example,
			// a too-wide "Alexandros" becomes "Alexandro…", then "Alexandr…", and so on until it
			// fits.
			name = name.substring(0, name.length()-1);
			// The shortened text overwrites the stored name, so getName then returns it, and a
			// later setName with the full name counts as a change.
			name = name + "\u2026";
			float temp = leaderNamePaint.measureText(name);
			while(temp > maxWidth) {
				name = name.substring(0, name.length()-2);
				name = name + "\u2026";
				temp = leaderNamePaint.measureText(name);
			}
		}
		
		// Fit team name on the screen
		float teamWidth = teamNamePaint.measureText(teamName);
		// Team names get 82 dp, measured with teamNamePaint, and are shortened with the same
		// ellipsis scheme, which also overwrites teamName.
		float maxTeamWidth = DeviceUtils.scaledDpToPixels(82.0f * scaleFactor, getContext());
		if(teamWidth > maxTeamWidth) {
			teamName = teamName.substring(0, teamName.length()-1);
			teamName = teamName + "\u2026";
			float temp = teamNamePaint.measureText(teamName);
			while(temp > maxTeamWidth) {
				teamName = teamName.substring(0, teamName.length()-2);
				teamName = teamName + "\u2026";
				temp = teamNamePaint.measureText(teamName);
			}
		}
	    
		// Draw background & row
		if(position == 1) {
			// First place uses the leader background, badge, paints and arrows; every other
			// position, including the default 0, takes the else branch.
			canvas.drawBitmap(leaderBackground, 0, DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), 
												TimeListView.defaultPaint);
			
			// An NC or out row shows the out image in place of the badge and the position number.
			if(isNC || isOut) {
				canvas.drawBitmap(outBackground, 0, DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), 
												 TimeListView.defaultPaint);
			}
			else {
				canvas.drawBitmap(leaderPositionBadge, 0, DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), 
										   		   	   TimeListView.defaultPaint);
				canvas.drawText(TimeFormatter.formatOptionalInteger(position), DeviceUtils.scaledDpToPixels(11.0f * scaleFactor, getContext()), 
								   											   DeviceUtils.scaledDpToPixels(17.5f * scaleFactor, getContext()), 
								   											   TimeListEntryForcedPageLandscapeView.leaderPositionPaint);
			}
			
			canvas.drawText(name, DeviceUtils.scaledDpToPixels(26.0f * scaleFactor, getContext()), 
											   			  DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, getContext()), 
											   			  TimeListEntryForcedPageLandscapeView.leaderNamePaint);
			// The arrows sit at 96 dp, just past the name area, which starts at 26 dp and is at
			// most 70 dp wide (26 + 70 = 96).
			if(displayedArrowType == 1) {
				canvas.drawBitmap(leaderArrowUpIcon, DeviceUtils.scaledDpToPixels(96.0f * scaleFactor, getContext()), 
								   DeviceUtils.scaledDpToPixels(8.0f * scaleFactor, getContext()), 
								   TimeListView.defaultPaint);
	    	}
	    	else if(displayedArrowType == 2) {
	    		canvas.drawBitmap(leaderArrowDownIcon, DeviceUtils.scaledDpToPixels(96.0f * scaleFactor, getContext()), 
		   						 		   	DeviceUtils.scaledDpToPixels(8.0f * scaleFactor, getContext()), 
		   						 		   	TimeListView.defaultPaint);
	    	}
		}
		else {
			// Non-leader rows follow the leader layout exactly, swapping in the plain background,
			// badge, name paint and arrows.
			canvas.drawBitmap(rowBackground, 0, DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), 
											 TimeListView.defaultPaint);
		
			if(isNC || isOut) {
				canvas.drawBitmap(outBackground, 0, DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), 
												 TimeListView.defaultPaint);
			}
			else {
				canvas.drawBitmap(positionBadge, 0, DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), 
										   		 TimeListView.defaultPaint);
				canvas.drawText(TimeFormatter.formatOptionalInteger(position), DeviceUtils.scaledDpToPixels(11.0f * scaleFactor, getContext()), 
								   											   DeviceUtils.scaledDpToPixels(17.5f * scaleFactor, getContext()), 
								   											   TimeListEntryForcedPageLandscapeView.positionPaint);
			}
			
			canvas.drawText(name, DeviceUtils.scaledDpToPixels(26.0f * scaleFactor, getContext()), 
	   			  DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, getContext()), 
	   			  TimeListEntryForcedPageLandscapeView.namePaint);
			
			if(displayedArrowType == 1) {
				canvas.drawBitmap(arrowUpIcon, DeviceUtils.scaledDpToPixels(96.0f * scaleFactor, getContext()), 
											   DeviceUtils.scaledDpToPixels(8.0f * scaleFactor, getContext()), 
											   TimeListView.defaultPaint);
	    	}
	    	else if(displayedArrowType == 2) {
	    		canvas.drawBitmap(arrowDownIcon, DeviceUtils.scaledDpToPixels(96.0f * scaleFactor, getContext()), 
		   						 		   	 DeviceUtils.scaledDpToPixels(8.0f * scaleFactor, getContext()), 
		   						 		   	 TimeListView.defaultPaint);
	    	}
		}
    	
    	// Draw pit stop icon
    	switch (type) {
    		// Only type 2 draws an icon; any other type, including 0, leaves this area empty.
    		case 2: // Pit Stop
    			Matrix m = new Matrix();
    			// The icon is narrowed to 87% of its width with its height unchanged, then moved
    			// to 127 dp across and 1 dp down. Because setScale comes before postTranslate, the
    			// offset itself is not scaled.
    			m.setScale(0.87f, 1.0f);
    			m.postTranslate(DeviceUtils.scaledDpToPixels(127.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()));
    			canvas.drawBitmap(typeIcon, m, TimeListView.defaultPaint);
    			break;
    	}
    	
    	// Draw rider number bar
    	canvas.drawBitmap(lapIcon, DeviceUtils.scaledDpToPixels(107.0f * scaleFactor, getContext()), 
    							   DeviceUtils.scaledDpToPixels(4.0f * scaleFactor, getContext()), 
    							   TimeListView.defaultPaint);
    	// The rider number is centered at 115 dp, on top of the lap icon drawn at 107 dp just
    	// before it.
    	canvas.drawText(TimeFormatter.formatInteger(riderNumber), DeviceUtils.scaledDpToPixels(115.0f * scaleFactor, getContext()), 
    							   								DeviceUtils.scaledDpToPixels(16.5f * scaleFactor, getContext()), 
    							   								TimeListEntryForcedPageLandscapeView.riderNumberPaint);
    	// The team name starts at 139 dp and, at its 82 dp limit, ends by 221 dp, clear of the
    	// best lap column centered at 259 dp.
    	canvas.drawText(teamName, DeviceUtils.scaledDpToPixels(139.0f * scaleFactor, getContext()), 
								  DeviceUtils.scaledDpToPixels(16.5f * scaleFactor, getContext()), 
								  TimeListEntryForcedPageLandscapeView.teamNamePaint);
    	
    	// Draw best lap time
    	if(inPitTraining) {
    		// The best lap column shows one of three things, in this priority: the pit training
    		// label, the out-from-pit label, or the formatted best lap. If none applies because
    		// bestLapTime is 0, the column stays blank.
    		canvas.drawText(getResources().getString(R.string.grid_pit_training), DeviceUtils.scaledDpToPixels(259.0f * scaleFactor, getContext()), 
    															   			  DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, getContext()), 
    															   			  bestLapPaint);
    	}
    	else if(outFromPitTraining) {
    		canvas.drawText(getResources().getString(R.string.grid_out_from_pit), DeviceUtils.scaledDpToPixels(259.0f * scaleFactor, getContext()), 
							  										   	  DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, getContext()), 
							  										   	  bestLapPaint);
    	}
    	else if(bestLapTime != 0) {
        	canvas.drawText(TimeFormatter.formatTime(bestLapTime), DeviceUtils.scaledDpToPixels(259.0f * scaleFactor , getContext()), 
        														   DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, getContext()), 
        														   bestLapPaint);
        }
    	
    	// Draw gap
    	if(gap > 0) { 
        	// Gap and diff appear only when strictly positive; 0 or a negative value leaves the
        	// column empty.
        	canvas.drawText(TimeFormatter.formatSignedTime(gap), DeviceUtils.scaledDpToPixels(324.0f * scaleFactor, getContext()), 
        														 DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, getContext()), 
        														 timingPaint);
    	}
    	
    	// Draw diff
    	if(diff > 0) {
        	canvas.drawText(TimeFormatter.formatSignedTime(diff), DeviceUtils.scaledDpToPixels(383.0f * scaleFactor, getContext()), 
        																	  DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, getContext()), 
        														 				timingPaint);
    	}
    	
    	// Draw last lap #
    	if(lastLapNumber != 0) {
    		// The lap number is written with String.valueOf rather than TimeFormatter, so it
    		// appears as plain decimal digits.
    		canvas.drawText(String.valueOf(lastLapNumber), DeviceUtils.scaledDpToPixels(439.0f * scaleFactor, getContext()), 
    											  DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, getContext()), 
    											  timingPaint);
    	}
    	
    	// Draw last lap time
    	if(lastLapTime != 0) {
        	canvas.drawText(TimeFormatter.formatTime(lastLapTime), DeviceUtils.scaledDpToPixels(498.0f * scaleFactor, getContext()), 
        														   DeviceUtils.scaledDpToPixels(17.0f * scaleFactor, getContext()), 
        														   timingPaint);
        }

    	// Every changed flag is cleared and redraw is set true after each full repaint, whether or
    	// not anything changed.
    	this.infoChanged = false;
		this.nameChanged = false;
		this.numberChanged = false;
		this.typeChanged = false;
		this.teamChanged = false;
		this.arrowChanged = false;
		this.timesChanged = false;
		this.gapChanged = false;
		this.diffChanged = false;
		this.lastLapTimeChanged = false;
		this.lastLapNumberChanged = false;
	    this.redraw = true;
	    this.leaderChanged = false;
	}
	
	/**
	 * The getters return the last stored values; getName and getTeamName return the text as
	 * shortened by the last drawRow.
	 */
	public int getArrowType() {
		return arrowType;
	}
	
	public long getBestLapTime() {
		return bestLapTime;
	}

	public long getDiff() {
		return diff;
	}
	
	public long getGap() {
		return gap;
	}
	
	public long getLastLapNumber() {
		return lastLapNumber;
	}
	
	public long getLastLapTime() {
		return lastLapTime;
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
	 * Each draw rebuilds the buffer through drawRow before copying it to the origin, so every
	 * frame reflects the current fields. The selection frame is drawn onto the screen canvas
	 * afterwards and never enters the buffer.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
	    this.drawRow();
	    canvas.drawBitmap(buffer, 0, 0, TimeListView.defaultPaint);
	    
	    if(selected) {
	    	canvas.drawBitmap(selectionFrame, 	DeviceUtils.scaledDpToPixels(1.5f * scaleFactor, getContext()), 
												DeviceUtils.scaledDpToPixels(1.0f * scaleFactor, getContext()), 
	    										TimeListView.defaultPaint);
	    }
	}
	
	/**
	 * Ignores both measure specs and always reports the buffer's 533 by 24 dp size (times
	 * scaleFactor), whatever the parent offers.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    setMeasuredDimension(DeviceUtils.scaledDpToPixels(533.0f * scaleFactor, getContext()), DeviceUtils.scaledDpToPixels(24.0f * scaleFactor, getContext()));
	}
	
	/**
	 * Only a new value is stored, and displayedArrowType is copied from it so that drawRow shows
	 * the same arrow.
	 */
	public void setArrowType(int arrow) {
		if(arrow != arrowType) {
			this.arrowType = arrow;
			this.displayedArrowType = arrowType;
			this.arrowChanged = true;
		}
	}
	
	/**
	 * Changes to best lap, pit training and out-from-pit all raise timesChanged, because they
	 * share one column in drawRow.
	 */
	public void setBestLapTime(long bestLapTime) {
		if(bestLapTime != this.bestLapTime) {
			this.bestLapTime = bestLapTime;
			this.timesChanged = true;
		}
	}

	public void setDiff(long diff) {
		if(diff != this.diff) {
			this.diff = diff;
			this.diffChanged = true;
		}
	}
	
	public void setGap(long gap) {
		if(gap != this.gap) {
			this.gap = gap;
			this.gapChanged = true;
		}
	}
	
	public void setIsFinished(boolean isFinished) {
		if(isFinished != this.isFinished) {
			this.isFinished = isFinished;
			this.infoChanged = true;
		}
	}
	
	public void setIsInPitTraining(boolean inPitTraining) {
		if(inPitTraining != this.inPitTraining) {
			this.inPitTraining = inPitTraining;
			this.timesChanged = true;
		}
	}
	
	public void setIsNC(boolean isNC) {
		if(isNC != this.isNC) {
			this.isNC = isNC;
			this.infoChanged = true;
		}
	}
	
	public void setIsOut(boolean isOut) {
		if(isOut != this.isOut) {
			this.isOut = isOut;
			this.infoChanged = true;
		}
	}
	
	public void setLastLapNumber(long lastLapNumber) {
		if(lastLapNumber != this.lastLapNumber) {
			this.lastLapNumber = lastLapNumber;
			this.lastLapNumberChanged = true;
		}
	}
	
	public void setLastLapTime(long lastLapTime) {
		if(lastLapTime != this.lastLapTime) {
			this.lastLapTime = lastLapTime;
			this.lastLapTimeChanged = true;
		}
	}
	
	/**
	 * The argument must be non-null, because equals is called on it.
	 */
	public void setName(String name) {
		if(!name.equals(this.name)) {
			this.name = name;
			this.nameChanged = true;
		}
	}
	
	public void setOutFromPitTraining(boolean outFromPitTraining) {
		if(outFromPitTraining != this.outFromPitTraining) {
			this.outFromPitTraining = outFromPitTraining;
			this.timesChanged = true;
		}
	}

	/**
	 * leaderChanged records a move into or out of first place: 3 to 1 or 1 to 4 sets it, and 2 to
	 * 5 clears it. An unchanged position leaves both it and infoChanged as they were.
	 */
	public void setPosition(int position) {
		if(position != this.position) {
			if(position == 1 || this.position == 1) {
				this.leaderChanged = true;
			}
			else {
				this.leaderChanged = false;
			}
			this.position = position;
			this.infoChanged = true;
		}
	}
	
	public void setRiderNumber(int riderNumber) {
		if(riderNumber != this.riderNumber) {
			this.riderNumber = riderNumber;
			this.numberChanged = true;
		}
	}
	
	/**
	 * Like setName, this needs a non-null argument, since equals is called on it.
	 */
	public void setTeamName(String teamName) {
		if(!teamName.equals(this.teamName)) {
			this.teamName = teamName;
			this.teamChanged = true;
		}
	}
	
	/**
	 * Switching to type 0 stores the value without raising typeChanged; any other new type raises
	 * it.
	 */
	public void setType(int type) {
		if(type != this.type) {
			this.type = type;
			if(this.type != 0) {
				this.typeChanged = true;
			}
		}
	}
}
