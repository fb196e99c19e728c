/*
 * A RecyclerView whose stopScroll catches and discards any NullPointerException thrown by the base
 * implementation, so callers never see that exception from this call.
 */
package com.sybelia.control;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class HotFixRecyclerView extends RecyclerView {


	public HotFixRecyclerView(Context context) {
		super(context);
	}

	public HotFixRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HotFixRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void stopScroll() {
		try {
			super.stopScroll();
		}
		catch (NullPointerException e) {
		}
	}

}
