/*
 * Builds a wrap-content frame holding two image views, the first showing the first drawable and
 * hidden, the second showing the second drawable and visible; the owning indicator layout is kept
 * in a field.
 */
package com.sybelia.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

class IndicatorItem extends FrameLayout {

	private View secondImage;
	private View firstImage;
	final IndicatorLayout parent;

	public IndicatorItem(IndicatorLayout parent, Context context, Drawable firstDrawable, Drawable secondDrawable) {
		super(context);
		this.parent = parent;
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		firstImage = new ImageView(context);
		firstImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Hidden from the start, so only the second image is visible after construction.
		firstImage.setVisibility(View.GONE);
		firstImage.setBackgroundDrawable(firstDrawable);
		addView(firstImage);

		secondImage = new ImageView(context);
		secondImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		secondImage.setBackgroundDrawable(secondDrawable);
		// Added last, so in the frame it draws above the first image.
		addView(secondImage);
	}
}
