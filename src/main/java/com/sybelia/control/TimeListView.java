/*
 * Base view for timing list rows that holds one Paint shared by all instances and two flags:
 * selected, and redraw, which setSelectedElement raises only when the selection actually changes.
 */
package com.sybelia.control;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TimeListView extends View {
	
	protected static final Paint defaultPaint = new Paint();

	protected boolean selected = false;
	protected boolean redraw = false;
	
	public TimeListView(Context context) {
		super(context);
	}
	
	public TimeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TimeListView(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
	}
	
	public void setSelectedElement(boolean selected) {
		if(selected != this.selected) {
			this.selected = selected;
			this.redraw = true;
		}
	}
}
