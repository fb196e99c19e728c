/*
 * Drives the row height animation started in bind. On each frame it copies the animator's current
 * int into the item view's layout height and reassigns the params, which requests a new layout so
 * the row resizes.
 */
package com.fennovex.sybelia2015;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ViewHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GrandPrixEventViewHolder holder;

    ViewHeightUpdateListener(GrandPrixEventViewHolder grandPrixEventViewHolder) {
        holder = grandPrixEventViewHolder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.height = (Integer) animation.getAnimatedValue();
        holder.itemView.setLayoutParams(layoutParams);
    }
}
