/*
 * Tracks whether a horizontal fling is in progress: fling sets the flag, and onScrollChanged
 * clears it once the fling has settled. The listener set through setOnScrollStopListener is only
 * stored.
 */
package com.sybelia.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {
    private boolean isFlinging; // == false
    private Marker scrollStopListener;

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void fling(int velocityY) {
    	super.fling(velocityY);
        // The parameter is the horizontal velocity despite its name, because
        // HorizontalScrollView.fling scrolls along x.
        isFlinging = true;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (isFlinging) {
            // Per-frame movement in pixels. For example, a step from 500 to 499 gives 1, which is
            // under 2, so the fling counts as ended.
            final int diff = Math.abs(l - oldl);
            // fling ends when the scroll almost stopped, passed the right edge or is back at the left
            if (diff < 2 || l >= getMeasuredWidth() || l == 0) {
                if (scrollStopListener != null) {
                }
                isFlinging = false;
            }
        }
    }

    public void setOnScrollStopListener(Marker listener) {
        this.scrollStopListener = listener;
    }
}
