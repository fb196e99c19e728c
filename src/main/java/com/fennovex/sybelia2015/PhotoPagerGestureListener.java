/*
 * Gesture listener for the photo viewer that acts only on single taps: a tap hides or shows the
 * thumbnail strip and the caption together, playing the thumbnail_out or thumbnail_in animation on
 * each. Every other gesture returns false and is not consumed.
 */
package com.fennovex.sybelia2015;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class PhotoPagerGestureListener implements GestureDetector.OnGestureListener {
	final PhotoViewPagerActivity activity;

	PhotoPagerGestureListener(PhotoViewPagerActivity activity1) {
		super();
		activity = activity1;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Toggle thumbnail visibility
		if (activity.thumbnailScroll.getVisibility() == View.VISIBLE) {
			// Only if we are on top of the viewpager
			if (e.getRawY() < activity.pagerHeight) {
				activity.thumbnailScroll.setVisibility(View.GONE);
				activity.captionView.setVisibility(View.GONE);

				// Each view gets its own Animation instance, loaded from the same resource.
				Animation anim = AnimationUtils.loadAnimation(activity, R.anim.thumbnail_out);
				activity.thumbnailScroll.startAnimation(anim);

				anim = AnimationUtils.loadAnimation(activity, R.anim.thumbnail_out);
				activity.captionView.startAnimation(anim);
				
				return true;
			}
		} else {
			// Showing has no height check, so a tap anywhere brings the strip and caption back.
			activity.thumbnailScroll.setVisibility(View.VISIBLE);
			activity.captionView.setVisibility(View.VISIBLE);

			Animation anim = AnimationUtils.loadAnimation(activity, R.anim.thumbnail_in);
			activity.thumbnailScroll.startAnimation(anim);

			anim = AnimationUtils.loadAnimation(activity, R.anim.thumbnail_in);
			activity.captionView.startAnimation(anim);
			
			return true;
		}
		return false;
	}
}
