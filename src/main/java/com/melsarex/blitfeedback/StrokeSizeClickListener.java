/*
 * Applies one stroke size on click. The size goes to the edit view and the size button shows the
 * matching icon. showToolbar is called with 0, as when a drawing tool is chosen.
 */
package com.melsarex.blitfeedback;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;

class StrokeSizeClickListener implements View.OnClickListener {
    final EditActivity activity;
    private final int size;
    private final Drawable icon;

    StrokeSizeClickListener(EditActivity activity, int size, Drawable icon) {
        this.activity = activity;
        this.size = size;
        this.icon = icon;
    }

    @Override
    public void onClick(View v) {
        this.activity.editView.setStrokeSize(this.size);
        ((ImageButton) this.activity.findViewById(R.id.size_toolbar_button)).setImageDrawable(this.icon);
        MoveToolClickListener.showToolbar(this.activity, 0);
    }
}
