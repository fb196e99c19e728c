/*
 * Sets the editor view's drawing color to the value fixed at construction, then hides all pop-up
 * toolbars by calling MoveToolClickListener.showToolbar with 0.
 */
package com.melsarex.blitfeedback;

import android.view.View;

class ColorPickClickListener implements View.OnClickListener {
    final EditActivity activity;
    private final int color;

    ColorPickClickListener(EditActivity activity, int color) {
        this.activity = activity;
        this.color = color;
    }

    @Override
    public void onClick(View v) {
        this.activity.editView.setCurrentColor(this.color);
        MoveToolClickListener.showToolbar(this.activity, 0);
    }
}
