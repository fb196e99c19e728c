/*
 * A LinearLayout filled with IndicatorItem children, one per page. The count, spacing and selected
 * and unselected drawables come from the IndicatorLayout XML attributes, and setSize can rebuild
 * the row later.
 */
package com.sybelia.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fennovex.sybelia2015.R;

public class IndicatorLayout extends LinearLayout {
	private int itemPadding;
	private Context context;
	private Drawable selectedDrawable;
	private Drawable unselectedDrawable;

	public IndicatorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray ta = this.context.obtainStyledAttributes(attrs,
				R.styleable.IndicatorLayout, 0, 0);

		itemPadding = (int) ta.getDimension(R.styleable.IndicatorLayout_item_padding, 0);
		selectedDrawable = ta.getDrawable(R.styleable.IndicatorLayout_selected_drawable);
		unselectedDrawable = ta.getDrawable(R.styleable.IndicatorLayout_unselected_drawable);
		// Runs after both drawables and the padding are read, because each item created by setSize
		// receives them.
		setSize(ta.getInt(R.styleable.IndicatorLayout_pages_count, 0));

		ta.recycle();
	}

	public void setSize(int count) {
		removeAllViews();
		for (int i = 0; i < count; i++) {
			IndicatorItem item = new IndicatorItem(this, context, selectedDrawable,
					unselectedDrawable);
			// Only items after the first get leading padding along the current orientation, so
			// spacing appears between items but not before the first one.
			if (i != 0) {
				if (getOrientation() == HORIZONTAL)
					item.setPadding(itemPadding, 0, 0, 0);
				else if (getOrientation() == VERTICAL)
					item.setPadding(0, itemPadding, 0, 0);

			}
			addView(item);
		}
	}

}
