/*
 * Shows an asynchronously loaded image through one Matrix that touch handling later changes. On
 * measure, the image is fitted whole into the view, centred, and the zoom level is reset to 1.
 * setZoom then scales the fitted matrix by relative factors, and constrainToBounds shifts it so
 * the image is either centred or covers the view. The touch listener and event handlers get this
 * view and work on its package-visible fields.
 */
package com.sybelia.control;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;

public class AsyncTouchImageView extends AsyncImageView {

	/**
	 * Gesture state kept here for the touch handlers that receive this view.
	 */
	TouchMode mode = TouchMode.NONE;
	
	Matrix matrix = new Matrix();
	
	PointF start = new PointF();
	PointF last = new PointF();
	PointF mid = new PointF();
	float minScale = 1f;
	
	/**
	 * Filled in onMeasure. constrainToBounds reads both, so it gives no correction until a measure
	 * pass has run.
	 */
	private RectF viewRect = new RectF();
	private RectF imageRect = new RectF();
	
	float maxScale = 1f;
	float currentScale = 1f;

	public AsyncTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		super.setClickable(true);
		
	    matrix.setTranslate(1f, 1f);
	    setImageMatrix(matrix);
	    setScaleType(ScaleType.MATRIX);


		this.setOnTouchListener(new ImageTouchListener(this));
		setScaleType(ScaleType.MATRIX);
	}
	
	/**
	 * MultiPointerEvent is assigned to a SinglePointerEvent variable, so callers always get the
	 * single-pointer type, whichever class loaded.
	 */
	final SinglePointerEvent createHandler(MotionEvent event) {
		SinglePointerEvent handler = null;
		try {
			handler = new MultiPointerEvent(this, event);
		} catch (VerifyError e) {
			// multi-touch API not available on this platform
			handler = new SinglePointerEvent(this, event);
		}
		return(handler);
	}
	
    /**
     * Changes only the matrix; nothing here passes it to the view with setImageMatrix.
     */
    void setZoom(float scaleValue, float x, float y) {

        // Zoom is kept between 1 and 8 times the fitted size.
        if (scaleValue > 8f)
        	scaleValue = 8f;
        else if (scaleValue < 1f)
        	scaleValue = 1f;    	

        // matrix already holds currentScale, so only the ratio is applied. For example, going from
        // 2 to 4 posts a factor of 2 about (x, y).
        float scale = scaleValue / currentScale;
        currentScale = scaleValue;

        matrix.postScale(scale, scale, x, y);

    }

    /**
     * Builds one translation that, on each enabled axis, centres an image smaller than the view or
     * pulls back an edge that leaves a gap.
     */
    final void constrainToBounds(boolean x, boolean y) {

        float deltaX = 0;
        float deltaY = 0;

        RectF displayRect = new RectF(imageRect);
        matrix.mapRect(displayRect);
        
        if (y) {
	        if (displayRect.height() < viewRect.height()) {
	        	// Centring example: view 600 high, image shown 300 high at top 0, so deltaY = (600
	        	// - 300) / 2 - 0 = 150.
	        	deltaY = ((viewRect.height() - displayRect.height()) / 2) - displayRect.top;
	        } else if (displayRect.top > 0) {
	            deltaY = -displayRect.top;
	        } else if (displayRect.bottom < viewRect.height()) {
	            deltaY = viewRect.height() - displayRect.bottom;
	        }
        }

        if (x) {
	        if (displayRect.width() < viewRect.width()) {
	        	deltaX = ((viewRect.width() - displayRect.width()) / 2) - displayRect.left;
	        } else if (displayRect.left > 0) {
	            deltaX = -displayRect.left;
	        } else if (displayRect.right < viewRect.width()) {
	            deltaX = viewRect.width() - displayRect.right;
	        }
        }
        matrix.postTranslate(deltaX, deltaY);
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	    viewRect.set(0, 0, MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	    imageRect.set(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
	    
	    // Fit-inside scale: with a 400x600 view and an 800x600 image, scaleX is 0.5, scaleY is 1,
	    // and 0.5 is kept, giving a 400x300 display.
	    float scaleX = viewRect.width() / imageRect.width();
	    float scaleY = viewRect.height() / imageRect.height();
	    float initialScale = Math.min(scaleX, scaleY);

	    matrix.setScale(initialScale, initialScale);
	    
	    // The fitted size counts as zoom 1, so setZoom's clamp is relative to it.
	    currentScale = 1f;

	    // Centres the fitted image, for example by moving the 300-high display 150 down in a
	    // 600-high view.
	    constrainToBounds(true, true);
	    setImageMatrix(matrix);
	}
	
}
