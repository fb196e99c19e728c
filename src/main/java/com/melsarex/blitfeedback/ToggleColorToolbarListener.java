/*
 * On click, has MoveToolClickListener.showToolbar act on the edit activity's color toolbar.
 */
package com.melsarex.blitfeedback;

import android.view.View;

class ToggleColorToolbarListener implements View.OnClickListener {
    final EditActivity activity;

    ToggleColorToolbarListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MoveToolClickListener.showToolbar(this.activity, R.id.color_toolbar);
    }
}
