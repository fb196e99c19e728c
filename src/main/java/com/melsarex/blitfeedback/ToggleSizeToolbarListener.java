/*
 * On click, has MoveToolClickListener.showToolbar act on the edit activity's stroke size toolbar.
 */
package com.melsarex.blitfeedback;

import android.view.View;

class ToggleSizeToolbarListener implements View.OnClickListener {
    final EditActivity activity;

    ToggleSizeToolbarListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MoveToolClickListener.showToolbar(this.activity, R.id.size_toolbar);
    }
}
